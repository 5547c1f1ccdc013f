package builder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The JSON of one usage event as posted to statistics/v1/events: its kind ("session" or
 * "interact"), id, name, time (seconds since the epoch), session id, the app id when set, and its
 * parameters (the stored JSON array).
 */
public final class EventBuilder {
    private final String kind;
    private final String identifier;
    private final String name;
    private final long timestamp;
    private final String sessionId;
    private final byte[] params;
    private String appId;

    public EventBuilder(String kind, String identifier, String name, long timestamp, String sessionId, byte[] params) {
        this.kind = kind;
        this.identifier = identifier;
        this.name = name;
        this.timestamp = timestamp;
        this.sessionId = sessionId;
        this.params = params;
    }

    public EventBuilder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public JSONObject build() throws JSONException {
        JSONObject o = new JSONObject();
        o.put("type", kind);
        o.put("identifier", identifier);
        o.put("name", name);
        o.put("date", timestamp);
        if (sessionId != null) o.put("session_id", sessionId);
        if (appId != null) o.put("app_id", appId);
        String text = params == null ? "" : new String(params, StandardCharsets.UTF_8).trim();
        o.put("params", text.isEmpty() ? new JSONArray() : new JSONArray(text));
        return o;
    }
}
