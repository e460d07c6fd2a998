package network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Plain HTTP requests for the JSON tasks. IOExceptions reach the caller unchanged. */
public final class HttpClient {

    private static final int TIMEOUT_MILLIS = 15000;

    private HttpClient() {
    }

    /**
     * Sends the request and returns the response body as UTF-8. A non-null body is sent as a form
     * (application/x-www-form-urlencoded). An HTTP 404 throws FileNotFoundException.
     */
    public static String request(URL url, String method, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            // Request settings must be made before getOutputStream or getInputStream connects.
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            if (body != null) {
                // This must come before getOutputStream, which otherwise throws.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // HTTP error statuses throw here, so an error body is never returned.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                // The loop stops at -1 at end of stream; read blocks rather than return 0 for a
                // non-empty buffer.
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
                return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // This runs on success and on any exception, releasing the connection.
            connection.disconnect();
        }
    }
}
