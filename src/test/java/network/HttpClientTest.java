/*
 * Runs HttpClient.request against a JDK HttpServer bound to a free loopback port. The server is
 * started before and stopped after each test. The /echo handler replies with the method, the
 * Content-Type header and the body, so the test sees what the client sent. Any query string makes
 * the handler answer 404.
 */
package network;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpClientTest {
    private HttpServer server;
    private String base;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            // A request without a Content-Type header shows it as "null", as in the GET case.
            String reply = exchange.getRequestMethod() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(exchange.getRequestURI().getQuery() == null ? 200 : 404, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void getReturnsTheBodyAndPostSendsAForm() throws Exception {
        assertEquals("GET null ", HttpClient.request(new URL(base), "GET", null));
        // A POST body is sent unchanged, with the form content type set.
        assertEquals("POST application/x-www-form-urlencoded _data=%7B%7D",
                HttpClient.request(new URL(base), "POST", "_data=%7B%7D"));
    }

    @Test(expected = FileNotFoundException.class)
    public void notFoundThrowsFileNotFound() throws Exception {
        HttpClient.request(new URL(base + "?missing"), "GET", null);
    }
}
