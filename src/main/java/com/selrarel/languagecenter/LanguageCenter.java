package com.selrarel.languagecenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.selrarel.languagecenter.listener.ToolbarListener;
import com.selrarel.languagecenter.model.Language;
import com.selrarel.languagecenter.model.Translation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Response;
import translation.api.TranslationApi;
import translation.api.TranslationClient;

/**
 * Translated app texts from the language server: the languages it offers, the strings of the
 * language in use and of the server's fallback language, looked up by key with a default text.
 * The chosen language is kept in SharedPreferences across restarts. Loads run off the main thread;
 * listeners are told on the main thread when a load ends (READY or FAILED).
 */
public final class LanguageCenter {

    public enum Status { NOT_INITIALIZED, LOADING, READY, FAILED }

    /** Read by TranslationClient when it is built: adds its logging interceptor. */
    public static boolean loggingEnabled;

    static final String PLATFORM = "android";
    private static final String PREFS = "language_center";
    private static final String PREF_LANGUAGE = "language";

    private static LanguageCenter instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Executor executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "LanguageCenter");
        thread.setDaemon(true);
        return thread;
    });
    private final List<ToolbarListener> listeners = new ArrayList<>();
    /** language code → (key → value), for every language loaded so far. */
    private final Map<String, Map<String, String>> strings = new HashMap<>();
    /** language code → newest string timestamp, sent on the next load to get only changes. */
    private final Map<String, Long> timestamps = new HashMap<>();

    private Context context;
    private TranslationApi api;
    private Status status = Status.NOT_INITIALIZED;
    private String language;
    private String fallbackLanguage;

    private LanguageCenter() {
    }

    /**
     * Makes the shared instance for the server at baseUrl (HTTP Basic credentials appName and
     * apiToken) and restores the language chosen earlier. Nothing is loaded until loadLanguages.
     */
    public static void initialize(Context context, String baseUrl, String appName, String apiToken, boolean logging) {
        loggingEnabled = logging;
        LanguageCenter center = new LanguageCenter();
        center.context = context.getApplicationContext();
        TranslationClient client = new TranslationClient(baseUrl, appName, apiToken);
        client.setLogging(logging);
        center.api = client.getApi();
        center.language = center.prefs().getString(PREF_LANGUAGE, null);
        synchronized (LanguageCenter.class) {
            instance = center;
        }
    }

    /** Before initialize this is a bare instance that answers every lookup with its default. */
    public static synchronized LanguageCenter getInstance() {
        if (instance == null) {
            instance = new LanguageCenter();
        }
        return instance;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * The language in use: the one chosen or restored, else (before anything is chosen) the
     * server's fallback language once known, else the device language.
     */
    public String getLanguage() {
        if (language != null) {
            return language;
        }
        return fallbackLanguage != null ? fallbackLanguage : Locale.getDefault().getLanguage();
    }

    public void addListener(ToolbarListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ToolbarListener listener) {
        listeners.remove(listener);
    }

    /** Loads the server's languages and the strings of the language in use. */
    public void loadLanguages(Context context) {
        this.context = context.getApplicationContext();
        load(null);
    }

    /** Loads again, e.g. after FAILED. */
    public void reload() {
        load(null);
    }

    /**
     * Switches to language (kept across restarts) and loads its strings. The registered listeners,
     * and listener too when it is not registered, are told when the load ends.
     */
    public void setLanguage(String language, ToolbarListener listener) {
        this.language = language;
        prefs().edit().putString(PREF_LANGUAGE, language).apply();
        load(listener);
    }

    /**
     * The text for key in the language in use, else in the fallback language, else defaultText;
     * a non-empty arg is formatted into it.
     */
    public String getTranslation(String key, String defaultText, String arg) {
        String value = lookup(language, key);
        if (value == null) {
            value = lookup(fallbackLanguage, key);
        }
        if (value == null) {
            value = defaultText;
        }
        if (value != null && !TextUtils.isEmpty(arg)) {
            value = String.format(value, arg);
        }
        return value;
    }

    public String translate(String key, String defaultText) {
        return getTranslation(key, defaultText, null);
    }

    /** The key is the entry name of keyRes; the default text is the string fallbackRes. */
    public String getString(int keyRes, int fallbackRes) {
        return translate(context.getResources().getResourceEntryName(keyRes), context.getString(fallbackRes));
    }

    private String lookup(String languageCode, String key) {
        Map<String, String> values = languageCode != null ? strings.get(languageCode) : null;
        String value = values != null ? values.get(key) : null;
        return TextUtils.isEmpty(value) ? null : value;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void load(ToolbarListener listener) {
        if (api == null) {
            throw new IllegalStateException("LanguageCenter.initialize has not been called");
        }
        status = Status.LOADING;
        String requested = language;
        Map<String, Long> knownTimestamps = new HashMap<>(timestamps);
        executor.execute(() -> {
            Loaded loaded;
            try {
                loaded = fetch(requested, knownTimestamps);
            } catch (IOException | RuntimeException e) {
                loaded = null;
            }
            Loaded result = loaded;
            mainHandler.post(() -> finish(result, listener));
        });
    }

    /** Runs on the executor: the languages, then the strings of the chosen and fallback ones. */
    private Loaded fetch(String requested, Map<String, Long> knownTimestamps) throws IOException {
        List<Language> languages = execute(api.getLanguages(null));
        Loaded loaded = new Loaded();
        List<String> codes = new ArrayList<>();
        for (Language each : languages) {
            codes.add(each.getCodename());
            if (Boolean.TRUE.equals(each.getIsFallback())) {
                loaded.fallback = each.getCodename();
            }
        }
        String device = Locale.getDefault().getLanguage();
        if (requested != null && codes.contains(requested)) {
            loaded.language = requested;
        } else if (codes.contains(device)) {
            loaded.language = device;
        } else if (loaded.fallback != null) {
            loaded.language = loaded.fallback;
        } else {
            loaded.language = codes.isEmpty() ? requested : codes.get(0);
        }
        fetchStrings(loaded, loaded.language, knownTimestamps);
        if (loaded.fallback != null && !loaded.fallback.equals(loaded.language)) {
            fetchStrings(loaded, loaded.fallback, knownTimestamps);
        }
        return loaded;
    }

    private void fetchStrings(Loaded loaded, String languageCode, Map<String, Long> knownTimestamps) throws IOException {
        if (languageCode == null) {
            return;
        }
        Long since = knownTimestamps.get(languageCode);
        List<Translation> translations = execute(api.getTranslations(PLATFORM, languageCode, null, since != null ? String.valueOf(since) : null));
        Map<String, String> values = new HashMap<>();
        long newest = since != null ? since : 0L;
        for (Translation translation : translations) {
            values.put(translation.getKey(), translation.getValue());
            newest = Math.max(newest, translation.getTimestamp());
        }
        loaded.strings.put(languageCode, values);
        loaded.timestamps.put(languageCode, newest);
    }

    private static <T> T execute(Call<T> call) throws IOException {
        Response<T> response = call.execute();
        if (!response.isSuccessful() || response.body() == null) {
            throw new IOException("Language server answered " + response.code() + " for " + call.request().url());
        }
        return response.body();
    }

    /** Runs on the main thread: keeps what was loaded (changes merged in) and tells the listeners. */
    private void finish(Loaded loaded, ToolbarListener listener) {
        if (loaded == null) {
            status = Status.FAILED;
        } else {
            for (Map.Entry<String, Map<String, String>> entry : loaded.strings.entrySet()) {
                Map<String, String> known = strings.get(entry.getKey());
                if (known == null) {
                    strings.put(entry.getKey(), entry.getValue());
                } else {
                    known.putAll(entry.getValue());
                }
            }
            timestamps.putAll(loaded.timestamps);
            fallbackLanguage = loaded.fallback;
            if (loaded.language != null && !loaded.language.equals(language)) {
                language = loaded.language;
                prefs().edit().putString(PREF_LANGUAGE, language).apply();
            }
            status = Status.READY;
        }
        String current = getLanguage();
        for (ToolbarListener each : new ArrayList<>(listeners)) {
            each.onStatusChanged(this, current, status);
        }
        if (listener != null && !listeners.contains(listener)) {
            listener.onStatusChanged(this, current, status);
        }
    }

    private static final class Loaded {
        String language;
        String fallback;
        final Map<String, Map<String, String>> strings = new HashMap<>();
        final Map<String, Long> timestamps = new HashMap<>();
    }
}
