/*
 * Captures an HTTP exchange from an already configured connection: the constructor connects,
 * records the status code and picks the input or error stream based on that code. readBody then
 * consumes the chosen stream once and caches the text.
 */
package com.norratia.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import com.norratia.core.net.error.ConnectionException;
import lib.shared.io.text.StreamReader;

public final class HttpResponse {

    private String body;
    private int responseCode;
    private InputStream inputStream;

    HttpResponse(final HttpURLConnection connection) throws IOException {
        try {
            connection.connect();
            responseCode = connection.getResponseCode();
            connection.getResponseMessage();
            extractHeaders(connection);

            // This relies on responseCode being set just above, so that assignment must come
            // first. For example, a 404 reads from the error stream, because getInputStream throws
            // for error codes.
            inputStream = isSuccessful() ? connection.getInputStream() :
                    connection.getErrorStream();
        } catch (UnknownHostException e) {
            // Only a failed host lookup is translated here; other IOExceptions propagate
            // unchanged.
            throw new ConnectionException("The IP address of a host could not be determined.", e);
        }
    }

    // Keeps only the first value of each header field.
    private static Map<String, String> extractHeaders(final HttpURLConnection urlConnection) {
        final Map<String, String> headers = new HashMap<String, String>();
        for (final String key : urlConnection.getHeaderFields().keySet()) {
            headers.put(key, urlConnection.getHeaderFields().get(key).get(0));
        }
        return headers;
    }

    // 2xx and 3xx responses count as successful.
    public final boolean isSuccessful() {
        // For example, 304 counts as successful, while 404 and 500 do not.
        return responseCode >= 200 && responseCode < 400;
    }

    // Reads the body once and caches it for later calls.
    public final String readBody() {
        if (body != null) {
            return body;
        } else {
            // The stream can be consumed only once, so a second read without the cache would find
            // it exhausted.
            body = StreamReader.readAll(inputStream);
            return body;
        }
    }

    public final int getResponseCode() {
        return responseCode;
    }
}
