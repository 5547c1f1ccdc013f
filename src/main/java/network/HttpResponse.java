package network;

/**
 * The answer of an {@link HttpRequest}: status code and the body parsed as JSON (a JSONObject or
 * a JSONArray; null when the answer had no body or was not JSON).
 */
public final class HttpResponse {
    private final int statusCode;
    private final Object body;

    public HttpResponse(int statusCode, Object body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public boolean isSuccessful() {
        return statusCode >= 200 && statusCode < 300;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int code() {
        return statusCode;
    }

    public int getResponseCode() {
        return statusCode;
    }

    public Object getBody() {
        return body;
    }

    public Object body() {
        return body;
    }
}
