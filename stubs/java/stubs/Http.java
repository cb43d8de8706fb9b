/*
 * What the stand-in servers in this folder share: reading url-encoded parameters and answering JSON.
 */
package stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Http {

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
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
