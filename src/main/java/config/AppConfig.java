/*
 * Resolves the app's settings from two sources. Fixed values are read from resources on every
 * call, and choices are persisted in a private SharedPreferences file named by PREFERENCES. Each
 * URL getter reads the stored CT or adaptive environment, falls back to PRODUCTION when nothing
 * valid is stored, and formats that environment's string resource with the configured server port.
 * Environment choices are batched through the one EnvironmentStore and committed synchronously.
 * The debug override, tenant id and timestamp are each written on their own with apply(). Every
 * getter reads preferences afresh, so a committed change shows on the next call.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;

import androidx.core.content.pm.PackageInfoCompat;

import com.dalbedor.clubtimmisa.R;

/**
 * The app's settings. Fixed values ship as resources (res/values/config.xml); the chosen
 * environments and the debug screen's values (debugOverride, tenantId, timestamp) are kept in
 * SharedPreferences, so every AppConfig built later sees them.
 */
public class AppConfig {
    /**
     * These names are the on-disk keys of stored settings; changing one leaves values saved under
     * the old name unread, and the getters then return their defaults.
     */
    static final String PREFERENCES = "app_config";
    static final String KEY_CT_ENVIRONMENT = "ct_environment";
    static final String KEY_ADAPTIVE_ENVIRONMENT = "adaptive_environment";
    static final String KEY_DEBUG_OVERRIDE = "debug_override";
    static final String KEY_TENANT_ID = "tenant_id";
    static final String KEY_TIMESTAMP = "timestamp";

    /** The CT backend: API, B2C token authority and check-in provider URLs. */
    public enum CtEnvironment {
        PRODUCTION(R.string.config_api_url_production, R.string.config_b2c_url_production,
                R.string.config_logging_url_production),
        TEST(R.string.config_api_url_test, R.string.config_b2c_url_test, R.string.config_logging_url_test);

        /**
         * String resource ids rather than URLs; serverUrl resolves and formats them.
         */
        final int apiUrl;
        final int b2cUrl;
        final int loggingUrl;

        CtEnvironment(int apiUrl, int b2cUrl, int loggingUrl) {
            this.apiUrl = apiUrl;
            this.b2cUrl = b2cUrl;
            this.loggingUrl = loggingUrl;
        }
    }

    /** The adaptive document server. */
    public enum AdaptiveEnvironment {
        PRODUCTION(R.string.config_adaptive_url_production),
        TEST(R.string.config_adaptive_url_test);

        final int baseUrl;

        AdaptiveEnvironment(int baseUrl) {
            this.baseUrl = baseUrl;
        }
    }

    /** Collects environment choices; nothing is stored until commit(). */
    public final class EnvironmentStore {
        /**
         * Built from the outer instance's preferences when the store is created, and kept for the
         * store's whole life, so puts made after a commit stay in this editor and are written by
         * the next commit.
         */
        private final SharedPreferences.Editor editor = preferences.edit();

        public EnvironmentStore setCtEnvironment(CtEnvironment environment) {
            // The constant's name() is what gets stored, so renaming a constant leaves earlier
            // choices unmatched and getCtEnvironment then returns PRODUCTION.
            editor.putString(KEY_CT_ENVIRONMENT, environment.name());
            return this;
        }

        public EnvironmentStore setAdaptiveEnvironment(AdaptiveEnvironment environment) {
            editor.putString(KEY_ADAPTIVE_ENVIRONMENT, environment.name());
            return this;
        }

        /** Writes synchronously, so the choice is on disk before the caller ends the process. */
        public boolean commit() {
            return editor.commit();
        }
    }

    private final Context context;
    private final Resources resources;
    private final SharedPreferences preferences;
    private final EnvironmentStore environmentStore;

    public AppConfig(Context context) {
        // The application context is kept when there is one, so the config does not hold a
        // shorter-lived context such as an activity; otherwise the given context is used.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.resources = this.context.getResources();
        this.preferences = this.context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // Must come after preferences is assigned, because the store's editor field is initialised
        // from preferences while the store is constructed and would otherwise hit a null.
        this.environmentStore = new EnvironmentStore();
    }

    public EnvironmentStore getEnvironmentStore() {
        return environmentStore;
    }

    public CtEnvironment getCtEnvironment() {
        // Matching by name over values() rather than valueOf means a missing (null) or unknown
        // stored name throws nothing and falls through to PRODUCTION.
        String name = preferences.getString(KEY_CT_ENVIRONMENT, null);
        for (CtEnvironment environment : CtEnvironment.values()) {
            if (environment.name().equals(name)) {
                return environment;
            }
        }
        return CtEnvironment.PRODUCTION;
    }

    public AdaptiveEnvironment getAdaptiveEnvironment() {
        String name = preferences.getString(KEY_ADAPTIVE_ENVIRONMENT, null);
        for (AdaptiveEnvironment environment : AdaptiveEnvironment.values()) {
            if (environment.name().equals(name)) {
                return environment;
            }
        }
        return AdaptiveEnvironment.PRODUCTION;
    }

    private String serverUrl(int resource) {
        // The port integer is passed as a format argument: a resource with a %1$d placeholder gets
        // the port there, and one without a placeholder comes back unchanged, since unused format
        // arguments are ignored.
        return resources.getString(resource, resources.getInteger(R.integer.config_server_port));
    }

    public String getApiBaseUrl() {
        return serverUrl(getCtEnvironment().apiUrl);
    }

    public String getB2cAuthorityUrl() {
        return serverUrl(getCtEnvironment().b2cUrl);
    }

    public String getLoggingBaseUrl() {
        return serverUrl(getCtEnvironment().loggingUrl);
    }

    public String getLoggingHost() {
        // getHost() yields null when the logging URL has no host part.
        return Uri.parse(getLoggingBaseUrl()).getHost();
    }

    public String getAdaptiveBaseUrl() {
        return serverUrl(getAdaptiveEnvironment().baseUrl);
    }

    public String getLanguageBaseUrl() {
        // Unlike the other URLs, this one does not depend on a stored environment; only the port
        // is filled in.
        return serverUrl(R.string.config_language_url);
    }

    public String getAppName() {
        return resources.getString(R.string.config_app_name);
    }

    public String getLanguageApiToken() {
        return resources.getString(R.string.config_language_api_token);
    }

    public String getAdaptiveClientName() {
        return resources.getString(R.string.config_adaptive_client_name);
    }

    public String getAdaptiveProjectId() {
        return resources.getString(R.string.config_adaptive_project_id);
    }

    public String getAdaptiveLicenseKey() {
        return resources.getString(R.string.config_adaptive_license_key);
    }

    /** Sent as the "Api-Key" header. */
    public String getEncodedKey() {
        return resources.getString(R.string.config_encoded_key);
    }

    /** The maps API key. */
    public String getSigningHash() {
        return resources.getString(R.string.config_signing_hash);
    }

    /** OAuth client id and scope for the B2C token requests. */
    public String getClientId() {
        return resources.getString(R.string.config_b2c_client_id);
    }

    public String getScope() {
        return resources.getString(R.string.config_b2c_scope);
    }

    private PackageInfo packageInfo() {
        try {
            // Looks up this app's own package with no extra flags; a NameNotFoundException is
            // rethrown unchecked so the version getters need not declare it.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getVersionName() {
        return packageInfo().versionName;
    }

    public long getVersionCode() {
        // PackageInfoCompat gives the full long version code on newer platforms and the plain
        // versionCode on older ones.
        return PackageInfoCompat.getLongVersionCode(packageInfo());
    }

    public boolean isDebuggable() {
        // Tests the FLAG_DEBUGGABLE bit of the installed application's flags, which is set by the
        // build and not by anything stored here.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The debug screen's override is honoured only in a debuggable build. */
    public boolean isDebugEnabled() {
        return isDebuggable() && getDebugOverride();
    }

    public boolean getDebugOverride() {
        return preferences.getBoolean(KEY_DEBUG_OVERRIDE, false);
    }

    public void setDebugOverride(boolean value) {
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so getDebugOverride sees the new value immediately; unlike EnvironmentStore.commit, no
        // success result is returned.
        preferences.edit().putBoolean(KEY_DEBUG_OVERRIDE, value).apply();
    }

    public String getTenantId() {
        return preferences.getString(KEY_TENANT_ID, null);
    }

    public void setTenantId(String value) {
        // Passing null removes the key, after which getTenantId returns null again; the same holds
        // for setTimestamp.
        preferences.edit().putString(KEY_TENANT_ID, value).apply();
    }

    public String getTimestamp() {
        return preferences.getString(KEY_TIMESTAMP, null);
    }

    public void setTimestamp(String value) {
        preferences.edit().putString(KEY_TIMESTAMP, value).apply();
    }

    public int getMaxCacheMinutes() {
        // Whole minutes from integer resources, reread on each call; nothing here bounds or
        // converts them.
        return resources.getInteger(R.integer.config_max_cache_minutes);
    }

    public int getMaxRetentionMinutes() {
        return resources.getInteger(R.integer.config_max_retention_minutes);
    }

    public int getReminderMinutes() {
        return resources.getInteger(R.integer.config_reminder_minutes);
    }

    public int getCacheTtlMinutes() {
        return resources.getInteger(R.integer.config_cache_ttl_minutes);
    }

    public int getReadRestrictionMarginMinutes() {
        return resources.getInteger(R.integer.config_read_restriction_margin_minutes);
    }
}
