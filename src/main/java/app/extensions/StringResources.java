package app.extensions;

import com.dalbedor.clubtimmisa.R;
import com.selrarel.languagecenter.LanguageCenter;

/**
 * LanguageCenter lookups for the app's string pairs: the entry name of the key resource is the
 * translation key, the fallback resource holds the default text. The other names are the ones
 * callers use for the same lookup.
 */
public final class StringResources {

    private StringResources() {
    }

    public static String getString(int keyRes, int fallbackRes) {
        return LanguageCenter.getInstance().getString(keyRes, fallbackRes);
    }

    public static String getString(String key, String fallback) {
        return LanguageCenter.getInstance().translate(key, fallback);
    }

    public static String get(int keyRes, int fallbackRes) {
        return getString(keyRes, fallbackRes);
    }

    public static String getText(int keyRes, int fallbackRes) {
        return getString(keyRes, fallbackRes);
    }

    public static String getPluralString(int keyRes, int fallbackRes) {
        return getString(keyRes, fallbackRes);
    }

    public static String resolve(int keyRes, int fallbackRes) {
        return getString(keyRes, fallbackRes);
    }

    public static String resolveText(int keyRes, int fallbackRes) {
        return getString(keyRes, fallbackRes);
    }

    public static String localized(int keyRes, int fallbackRes) {
        return getString(keyRes, fallbackRes);
    }

    public static String selectString(int keyRes, int fallbackRes) {
        return getString(keyRes, fallbackRes);
    }

    public static String combine(int keyRes, int fallbackRes) {
        return getString(keyRes, fallbackRes);
    }

    public static String format(String key, String fallback) {
        return getString(key, fallback);
    }

    public static String getByKey(String key, String fallback) {
        return getString(key, fallback);
    }

    /** The generic error message. */
    public static String getDefaultMessage() {
        return getString(R.string.error_message_default, R.string.error_message_default_fallback);
    }

    public static String getDefaultErrorMessage() {
        return getDefaultMessage();
    }

    public static String errorMessage() {
        return getDefaultMessage();
    }

    /** The language code in use. */
    public static String getCurrentLanguageCode() {
        return LanguageCenter.getInstance().getLanguage();
    }

    public static String defaultLanguage() {
        return getCurrentLanguageCode();
    }

    /** Switches language; the LanguageCenter's registered listeners hear when it is loaded. */
    public static void setLanguage(String language) {
        LanguageCenter.getInstance().setLanguage(language, null);
    }
}
