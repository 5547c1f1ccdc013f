package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the translation server (test scope) that translation.api.TranslationApi and
 * com.selrarel.languagecenter.LanguageCenter talk to: GET languages, GET strings of one language
 * changed after a timestamp, and POST string (a new or changed key, stored in the fallback
 * language). Seed: stubs/server/seed/translations.json.
 */
final class LanguageServer {
    /** language code → {codename, name, is_fallback, timestamp} */
    private final Map<String, JsonObject> languages = new LinkedHashMap<>();
    /** language code → key → {key, language, timestamp, value} */
    private final Map<String, Map<String, JsonObject>> strings = new LinkedHashMap<>();
    private long clock = System.currentTimeMillis();

    LanguageServer() {
        JsonObject seed = Seed.read("translations.json").getAsJsonObject();
        long now = tick();
        for (JsonElement e : seed.getAsJsonArray("languages")) {
            JsonObject language = e.getAsJsonObject().deepCopy();
            language.addProperty("timestamp", now);
            languages.put(Seed.str(language, "codename"), language);
            strings.put(Seed.str(language, "codename"), new LinkedHashMap<>());
        }
        for (Map.Entry<String, JsonElement> byLanguage : seed.getAsJsonObject("strings").entrySet()) {
            for (Map.Entry<String, JsonElement> entry : byLanguage.getValue().getAsJsonObject().entrySet()) {
                put(byLanguage.getKey(), entry.getKey(), entry.getValue().getAsString(), now);
            }
        }
    }

    /** Strictly increasing timestamps, so "changed after" never misses a change. */
    private long tick() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    private JsonObject put(String language, String key, String value, long timestamp) {
        JsonObject t = new JsonObject();
        t.addProperty("key", key);
        t.addProperty("language", language);
        t.addProperty("timestamp", timestamp);
        t.addProperty("value", value);
        strings.get(language).put(key, t);
        return t;
    }

    private String fallback() {
        for (JsonObject l : languages.values()) if (Seed.bool(l, "is_fallback")) return Seed.str(l, "codename");
        return languages.keySet().iterator().next();
    }

    private static long since(Http h) throws IOException {
        String timestamp = h.param("timestamp");
        if (timestamp == null || timestamp.isEmpty()) return Long.MIN_VALUE;
        return Long.parseLong(timestamp.trim());
    }

    synchronized void handle(Http h) throws IOException {
        String route = h.method + " " + h.path;
        switch (route) {
            case "GET languages": {
                long since = since(h);
                JsonArray list = new JsonArray();
                for (JsonObject l : languages.values()) if (l.get("timestamp").getAsLong() > since) list.add(l);
                h.sendJson(200, list);
                return;
            }
            case "GET strings": {
                String language = h.param("language");
                if (language == null || !strings.containsKey(language)) {
                    h.sendError(404, "unknown language");
                    return;
                }
                long since = since(h);
                JsonArray list = new JsonArray();
                for (JsonObject t : strings.get(language).values()) if (t.get("timestamp").getAsLong() > since) list.add(t);
                h.sendJson(200, list);
                return;
            }
            case "POST string": {
                String key = h.param("key");
                String value = h.param("value");
                if (key == null || key.isEmpty() || value == null) {
                    h.sendError(400, "key and value are required");
                    return;
                }
                h.sendJson(200, put(fallback(), key, value, tick()));
                return;
            }
            default:
                h.sendError(404, "no such endpoint");
        }
    }
}
