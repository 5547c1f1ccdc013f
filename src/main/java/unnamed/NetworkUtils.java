package unnamed;

import android.os.Build;

import java.util.Locale;

/** Small helpers of the flight feed and map views. */
final class NetworkUtils {
    private NetworkUtils() {
    }

    /** The User-Agent of the feed requests: SDK version and the device. */
    static String getUserAgent() {
        return "FR24-SDK/2.0.0 (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /** 7 gives "07", 12 gives "12". */
    static String padTwoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    /** Density-independent pixels to pixels, rounded. */
    static int dpToPx(int dp, float density) {
        return Math.round(dp * density);
    }
}
