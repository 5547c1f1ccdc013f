package app.theme;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.File;
import java.util.Map;

/** Keys (URLs) of remote reader files, and the checks before fetching them. */
public final class CacheKeys {

    private CacheKeys() {
    }

    /** Whether the cache folder can take a download. */
    public static boolean isAvailable(Context context) {
        if (context == null) {
            return false;
        }
        File dir = context.getCacheDir();
        return dir != null && (dir.isDirectory() || dir.mkdirs()) && dir.canWrite();
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /** URL of a file below a base URL, with the given values as query parameters. */
    public static String buildUrl(String baseUrl, String file, Map<String, String> parameters) {
        String base = baseUrl == null ? "" : baseUrl;
        if (!base.isEmpty() && !base.endsWith("/") && file != null && !file.startsWith("/")) {
            base = base + "/";
        }
        Uri.Builder builder = Uri.parse(base + (file == null ? "" : file)).buildUpon();
        if (parameters != null) {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    /** The key of a streamed file: its download URL. */
    public static String build(String level, String file, Map<String, String> variables) {
        return buildUrl(level, file, variables);
    }
}
