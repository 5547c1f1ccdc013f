/*
 * Wraps one HttpExchange. The constructor removes the server prefix and the outer slashes from the
 * decoded path and parses the query. body() reads the request body once and keeps it, so json(),
 * bodyText() and param()'s form lookup can each read it again. Each send method closes the
 * exchange, so only one answer can go out per request.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server helper (test scope): one request as the stand-in servers see it, with the path
 * below the server's prefix, query and form parameters, JSON body and the answers they send.
 */
final class Http {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final HttpExchange exchange;
    /** Path below the server prefix, without a leading or trailing slash ("users/current"). */
    final String path;
    final String method;
    final Map<String, List<String>> query;
    private byte[] body;

    Http(HttpExchange exchange, String prefix) {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod().toUpperCase();
        String full = exchange.getRequestURI().getRawPath();
        String rest = full.length() > prefix.length() ? full.substring(prefix.length()) : "";
        rest = decode(rest);
        while (rest.startsWith("/")) rest = rest.substring(1);
        while (rest.endsWith("/")) rest = rest.substring(0, rest.length() - 1);
        this.path = rest;
        this.query = parseParams(exchange.getRequestURI().getRawQuery());
    }

    static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    static Map<String, List<String>> parseParams(String raw) {
        Map<String, List<String>> params = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return params;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return params;
    }

    byte[] body() throws IOException {
        if (body == null) body = exchange.getRequestBody().readAllBytes();
        return body;
    }

    String bodyText() throws IOException {
        return new String(body(), StandardCharsets.UTF_8);
    }

    /** The JSON object body, or null when the body is empty or not an object. */
    JsonObject json() throws IOException {
        String text = bodyText().trim();
        if (text.isEmpty()) return null;
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A query parameter, else a form field of an url-encoded body. */
    String param(String name) throws IOException {
        List<String> values = query.get(name);
        if (values != null && !values.isEmpty()) return values.get(0);
        String type = header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            List<String> form = parseParams(bodyText()).get(name);
            if (form != null && !form.isEmpty()) return form.get(0);
        }
        return null;
    }

    List<String> params(String name) {
        List<String> values = query.get(name);
        return values != null ? values : new ArrayList<>();
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The credential of an Authorization header after the given scheme ("Bearer", "JWT"). */
    String authorization(String scheme) {
        String value = header("Authorization");
        if (value == null) return null;
        value = value.trim();
        if (value.regionMatches(true, 0, scheme + " ", 0, scheme.length() + 1)) {
            return value.substring(scheme.length() + 1).trim();
        }
        return null;
    }

    /** Origin of this request as the client addressed it, e.g. "127.0.0.1:8089". */
    String host() {
        String host = header("Host");
        return host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort();
    }

    void sendJson(int status, Object value) throws IOException {
        String text = value instanceof JsonElement ? GSON.toJson((JsonElement) value) : GSON.toJson(value);
        send(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    void sendError(int status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        sendJson(status, error);
    }

    void sendEmpty(int status) throws IOException {
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    void sendHtml(int status, String html) throws IOException {
        send(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    void send(int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        if (method.equals("HEAD")) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    static String html(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
