/*
 * Size and color helpers. fitDrawable caps a drawable at another drawable's intrinsic size and is
 * what every theme loader passes its result through. blendColors mixes two ARGB ints channel by
 * channel. The screen getters read the default display's real pixel size.
 */
package app.theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public abstract class DisplayUtils {

    /** Scales the drawable down so that it fits within the intrinsic size of the bounds drawable. */
    public static Drawable fitDrawable(Drawable baseDrawable, Drawable fallbackDrawable) {
        int originalWidth = baseDrawable.getIntrinsicWidth();
        int originalHeight = baseDrawable.getIntrinsicHeight();
        int fallbackWidth = fallbackDrawable.getIntrinsicWidth();
        int fallbackHeight = fallbackDrawable.getIntrinsicHeight();

        // Using one factor for both axes keeps the aspect ratio. For example, 96x48 into 48x48
        // gives min(0.5, 1.0) = 0.5 and a 48x24 result, with sizes truncated to int.
        double scaleFactor = Math.min(fallbackWidth / (double) originalWidth, fallbackHeight / (double) originalHeight);

        // A factor of 1 or more means the drawable already fits. The same instance is returned, so
        // drawables are never enlarged.
        if (scaleFactor >= 1.0) {
            return baseDrawable;
        }

        return new ScaledDrawable(
                baseDrawable,
                (int) (originalWidth * scaleFactor),
                (int) (originalHeight * scaleFactor)
        );
    }

    /**
     * Each channel gets weightX of colorX plus the rest of colorY, truncated. For example, weight
     * 0.25 with 0xFFFF0000 and 0xFF0000FF gives 0xFF3F00BF. Weights outside 0 to 1 can leave 0 to
     * 255, and the mask then wraps the channel.
     */
    public static int blendColors(int colorX, int colorY, float weightX) {
        float weightY = 1 - weightX;

        int alphaBlended = (int) (weightX * ((colorX >> 24) & 0xFF) + weightY * ((colorY >> 24) & 0xFF)) & 0xFF;
        int redBlended = (int) (weightX * ((colorX >> 16) & 0xFF) + weightY * ((colorY >> 16) & 0xFF)) & 0xFF;
        int greenBlended = (int) (weightX * ((colorX >> 8) & 0xFF) + weightY * ((colorY >> 8) & 0xFF)) & 0xFF;
        int blueBlended = (int) (weightX * (colorX & 0xFF) + weightY * (colorY & 0xFF)) & 0xFF;

        return alphaBlended << 24 | redBlended << 16 | greenBlended << 8 | blueBlended;
    }

    public static int getScreenHeight(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager == null || manager.getDefaultDisplay() == null)
            return Resources.getSystem().getDisplayMetrics().heightPixels;

        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics reports the full display size, not reduced by system decorations. The
        // system resources' metrics are used only when there is no window manager or no display.
        manager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager == null || manager.getDefaultDisplay() == null)
            return Resources.getSystem().getDisplayMetrics().widthPixels;

        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels;
    }

}
