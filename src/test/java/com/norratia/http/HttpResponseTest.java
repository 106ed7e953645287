/*
 * Plain JUnit tests without a Robolectric runner. Each one connects HttpResponse to a one-reply
 * local HttpServer from Launch.serve and checks the status code, isSuccessful and readBody.
 */
package com.norratia.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melsaDex.Snake.Launch;
import com.norratia.core.net.error.ConnectionException;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpResponseTest {
	private static HttpResponse get(String url) throws IOException {
		return new HttpResponse((HttpURLConnection) new URL(url).openConnection());
	}

	/**
	 * The body is read once here, before the server stops, so any later readBody call has to
	 * return text already held by the response. For an empty body, -1 declares no body; a length
	 * of 0 would ask HttpServer for chunked encoding instead.
	 */
	private static HttpResponse answer(int code, String body) throws IOException {
		HttpServer server = Launch.serve(exchange -> {
			byte[] bytes = body.getBytes("UTF-8");
			exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		try {
			// The path /x is arbitrary, because the handler is registered on "/" and answers every
			// path.
			HttpResponse response = get(Launch.url(server) + "/x");
			response.readBody();
			return response;
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void okResponseBodyIsReadOnce() throws IOException {
		HttpResponse response = answer(200, "hello");
		assertEquals(200, response.getResponseCode());
		assertTrue(response.isSuccessful());
		// This second read happens after the server has stopped.
		assertEquals("hello", response.readBody());
	}

	@Test
	public void notFoundIsReadFromTheErrorStreamAndRedirectsCountAsSuccess() throws IOException {
		HttpResponse missing = answer(404, "missing");
		assertFalse(missing.isSuccessful());
		// A 404 body is still expected, so readBody has to read it from the error stream.
		assertEquals("missing", missing.readBody());
		// A 304 with no body also counts as successful.
		assertTrue(answer(304, "").isSuccessful());
	}

	/**
	 * The .invalid domain is reserved and never resolves, so simply constructing HttpResponse is
	 * expected to raise ConnectionException.
	 */
	@Test(expected = ConnectionException.class)
	public void unknownHostIsAConnectionException() throws IOException {
		get("http://no-such-host.invalid/");
	}
}
