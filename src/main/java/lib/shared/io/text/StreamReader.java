/*
 * Reads an input stream into a UTF-8 string and turns IO failures into unchecked ones.
 */
package lib.shared.io.text;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public final class StreamReader {
    /** Reads the whole stream as UTF-8 text and closes it; "" for a null stream. */
    public static String readAll(final InputStream in) {
        if (in == null) {
            return "";
        }
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        try {
            try {
                int n;
                // An empty stream leaves out empty, so the result is "".
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Closing in finally closes the stream even when a read fails.
                in.close();
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // Read, close and decoding failures all surface as UncheckedIOException.
            throw new UncheckedIOException(e);
        }
    }
}
