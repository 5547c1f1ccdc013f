package app.resource;

import android.os.Build;
import android.view.WindowManager;

/** Window attribute helpers of the reader. */
public final class WindowHelper {

    private WindowHelper() {
    }

    /** Sets how the window lays out around a display cutout (Android 9 and later; ignored before). */
    public static void setCutoutMode(WindowManager.LayoutParams attributes, int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attributes.layoutInDisplayCutoutMode = mode;
        }
    }
}
