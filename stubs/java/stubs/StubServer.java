/*
 * What the stand-in servers in this folder share: an HTTP server on 127.0.0.1, reading url-encoded
 * parameters and answering JSON.
 */
package stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public abstract class StubServer implements Closeable {

    final HttpServer mServer;

    /**
     * Makes the server on the given port of 127.0.0.1 (0 takes a free one); subclasses add their
     * contexts and start it.
     */
    StubServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        mServer.stop(0);
    }

    static Map<String, String> parameters(String text, String separator) {
        Map<String, String> parameters = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split(separator)) {
                String[] keyValue = pair.split("=", 2);
                try {
                    parameters.put(URLDecoder.decode(keyValue[0], "UTF-8"),
                            keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return parameters;
    }

    static void answer(HttpExchange exchange, int code, Object body) throws IOException {
        // Every body, a bare ticket string included, is sent as JSON, so a ticket arrives in
        // quotes, unlike the CAS REST protocol, which answers a service ticket as plain text.
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
