/*
 * Builds and runs one HTTP call and wraps the status and parsed body in an HttpResponse. A
 * Builder, or its HttpCall subclass with other method names, collects the URL, method, app id and
 * timeout, plus an optional token, query pairs, JSON body and the object-only flag; build copies
 * these into final fields. call() opens the connection through ConnectionFactory, sets the
 * headers, writes the body, reads whichever stream carries the answer and parses it, then
 * disconnects.
 */
package network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import pax.auth.PaxToken;

/**
 * An HTTP call of the content SDK over HttpURLConnection: the session token goes as
 * "Authorization: JWT &lt;token&gt;", the app id as a header, a JSON body when given; the answer's
 * body is parsed to a JSONObject or a JSONArray.
 */
public final class HttpRequest {
    private final URL url;
    private final String method;
    private final String appId;
    private final int timeout;
    private final PaxToken token;
    private final List<Pair<String, String>> queryParameters;
    private final JSONObject body;
    private final boolean expectJsonObject;

    HttpRequest(Builder b) {
        this.url = b.url;
        this.method = b.method;
        this.appId = b.appId;
        this.timeout = b.timeout;
        this.token = b.token;
        // The list is kept by reference, so changing it after build changes the URL that call()
        // uses.
        this.queryParameters = b.queryParameters;
        this.body = b.body;
        this.expectJsonObject = b.expectJsonObject;
    }

    /** The URL with the query parameters appended. */
    URL fullUrl() throws IOException {
        // A null or empty list leaves the URL untouched.
        if (queryParameters == null || queryParameters.isEmpty()) return url;
        StringBuilder sb = new StringBuilder(url.toString());
        // The separator depends on an existing query: .../items?lang=en with the pair (page, "2")
        // becomes .../items?lang=en&page=2, while .../items becomes .../items?page=2; URLEncoder
        // turns a space into '+'.
        sb.append(url.getQuery() == null ? '?' : '&');
        boolean first = true;
        for (Pair<String, String> p : queryParameters) {
            if (!first) sb.append('&');
            first = false;
            sb.append(URLEncoder.encode(p.getFirst(), "UTF-8")).append('=').append(URLEncoder.encode(p.getSecond(), "UTF-8"));
        }
        return new URL(sb.toString());
    }

    public HttpResponse call() throws IOException, JSONException {
        HttpURLConnection connection = ConnectionFactory.INSTANCE.createConnection(fullUrl(), appId, timeout);
        try {
            // Method and headers must be set before the output stream or the response code is
            // requested, because HttpURLConnection refuses changes once connected.
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept", "application/json");
            if (token != null) {
                connection.setRequestProperty("Authorization", token.getAuthorizationHeader());
            }
            if (body != null) {
                byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // The length is the UTF-8 byte count, not the string length: "é" adds two bytes,
                // so Content-Length matches what is written.
                connection.setFixedLengthStreamingMode(bytes.length);
                // Closing the output stream here ends the request body before the response is
                // read.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }
            int code = connection.getResponseCode();
            // For codes of 400 and above, getInputStream throws, so the body is read from the
            // error stream, which may be null and then gives empty text.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = in == null ? "" : read(in);
            return new HttpResponse(code, parse(text, code));
        } finally {
            // Runs even when writing, reading or parsing throws.
            connection.disconnect();
        }
    }

    private Object parse(String text, int code) throws JSONException {
        String trimmed = text.trim();
        // A blank answer parses to a null body.
        if (trimmed.isEmpty()) return null;
        // With expectJsonObject and a code below 400, the text must be an object: an array or
        // plain text throws JSONException. Error answers take the lenient path below.
        if (expectJsonObject && code < 400) return new JSONObject(trimmed);
        // Otherwise only text that starts with { or [ is parsed, giving a JSONObject or a
        // JSONArray; text such as "OK" gives null.
        if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
            return new JSONTokener(trimmed).nextValue();
        }
        return null;
    }

    private static String read(InputStream in) throws IOException {
        // The stream handed in is closed here.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) out.write(buffer, 0, n);
            // The whole body is held in memory and always decoded as UTF-8, whatever charset the
            // server names.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** Builder form: token(..), queryParameters(..), body(..), build(). */
    public static class Builder {
        final URL url;
        final String method;
        final String appId;
        final int timeout;
        /**
         * The optional fields are package-private so HttpCall's setters and HttpRequest's
         * constructor can reach them; they start as null and false.
         */
        PaxToken token;
        List<Pair<String, String>> queryParameters;
        JSONObject body;
        boolean expectJsonObject;

        public Builder(URL url, String method, String appId, int timeout) {
            this.url = url;
            this.method = method;
            this.appId = appId;
            this.timeout = timeout;
        }

        /** The Kotlin default-argument form: the last int is the mask of the defaulted arguments. */
        public Builder(URL url, String method, String appId, int timeout, PaxToken token,
                       List<Pair<String, String>> queryParameters, JSONObject body, boolean expectJsonObject, int defaultsMask) {
            this(url, method, appId, timeout);
            this.token = token;
            this.queryParameters = queryParameters;
            this.body = body;
            this.expectJsonObject = expectJsonObject;
        }

        /**
         * Each setter returns the same builder for chaining, and a later call replaces an earlier
         * value.
         */
        public Builder token(PaxToken token) {
            this.token = token;
            return this;
        }

        public Builder queryParameters(List<Pair<String, String>> queryParameters) {
            this.queryParameters = queryParameters;
            return this;
        }

        public Builder body(JSONObject body) {
            this.body = body;
            return this;
        }

        /**
         * build can be called repeatedly; each request takes the builder's values at that moment
         * and shares its list and body objects.
         */
        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }

    /** HttpCall form: withSession/withToken(..), withBody(..), expectJsonObject(), prepare(), build(). */
    public static final class HttpCall extends Builder {
        public HttpCall(URL url, String method, String appId, int timeout) {
            super(url, method, appId, timeout);
        }

        public HttpCall(URL url, String method, String appId, int timeout, PaxToken token,
                        List<Pair<String, String>> queryParameters, JSONObject body, boolean expectJsonObject, int defaultsMask) {
            super(url, method, appId, timeout, token, queryParameters, body, expectJsonObject, defaultsMask);
        }

        /**
         * withSession and withToken both only set the token.
         */
        public HttpCall withSession(PaxToken token) {
            this.token = token;
            return this;
        }

        public HttpCall withToken(PaxToken token) {
            this.token = token;
            return this;
        }

        public HttpCall withBody(JSONObject body) {
            this.body = body;
            return this;
        }

        public HttpCall expectJsonObject() {
            this.expectJsonObject = true;
            return this;
        }

        /**
         * Returns the builder unchanged; build() still makes the request.
         */
        public HttpCall prepare() {
            return this;
        }
    }
}
