package app.menu;

import android.content.Context;

import com.dalbedor.clubtimmisa.R;

/**
 * The web pages' URLs are settings (string resources, or their translations) that may hold the
 * server port as "%1$d", like the server URLs config.AppConfig builds; this fills it in with
 * config_server_port. A URL without the placeholder is returned as it is.
 */
public final class WebPageUrls {

    private WebPageUrls() {
    }

    public static String resolve(Context context, String url) {
        // A plain replace rather than String.format: a real URL may hold %-escapes.
        return url.replace("%1$d", String.valueOf(context.getResources().getInteger(R.integer.config_server_port)));
    }
}
