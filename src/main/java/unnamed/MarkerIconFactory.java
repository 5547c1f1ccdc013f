/*
 * Produces flight and centered marker bitmaps by loading a density-scaled bitmap from the shared
 * VehicleImageCache. When needed, it redraws that bitmap into a new ARGB_8888 bitmap through a
 * multiply color filter. Two paints hold the filters, one tint for emergencies and one for
 * selection; in createFlightIcon, selection wins over emergency. Both create methods set the
 * caller's anchor to the center before loading, so the anchor changes even when they return null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.DisplayMetrics;

import com.dalrevio.sdk.internal.entity.AnchorPoint;
import com.dalrevio.sdk.internal.entity.FlightData;

final class MarkerIconFactory {
    private VehicleImageCache imageCache;
    private Paint emergencyPaint = new Paint(), selectedPaint = new Paint();
    private int densityDpi;

    MarkerIconFactory(Context context, DisplayMetrics displayMetrics) {
        // Only densityDpi is passed on; it picks and scales the cached bitmap.
        this(context, displayMetrics.densityDpi);
        float density = displayMetrics.density;
    }

    private MarkerIconFactory(Context context, int density) {
        imageCache = VehicleImageCache.getInstance(context);
        this.densityDpi = density;

        // MULTIPLY keeps each pixel's alpha and multiplies its color by the tint, so white areas
        // take the tint fully and black stays black.
        emergencyPaint.setColorFilter(new PorterDuffColorFilter(0xffeb0000, PorterDuff.Mode.MULTIPLY));
        selectedPaint.setColorFilter(new PorterDuffColorFilter(0xffff6633, PorterDuff.Mode.MULTIPLY));
    }

    final Bitmap createCenteredIcon(String filename, boolean isEmergency, AnchorPoint anchor, int bgSkinId) {
        anchor.x = 0.5f;
        anchor.y = 0.5f;

        // When not in an emergency, this cached instance is returned as is, so callers share it
        // with the cache and must not modify it.
        Bitmap result = imageCache.loadBitmap(filename, densityDpi, bgSkinId);
        if (result == null)
            return null;

        if (isEmergency) {
            // Create empty bitmap for drawing the icon with emergency color applied
            Bitmap icon = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas();
            canvas.setBitmap(icon);

            // The new bitmap has the source's size, so both offsets work out to 0.
            int offsetX = (icon.getWidth() / 2) - (result.getWidth() / 2);
            int offsetY = (icon.getHeight() / 2) - (result.getHeight() / 2);

            canvas.drawBitmap(result, offsetX, offsetY, emergencyPaint);
            return icon;
        }

        // early exit
        return result;
    }

    // creates a vehicle icon, tinted when selected or in emergency
    final Bitmap createFlightIcon(String filename, boolean selected, FlightData info, AnchorPoint anchor, int bgSkinId) {

        anchor.x = 0.5f;
        anchor.y = 0.5f;

        Bitmap result = imageCache.loadBitmap(filename, densityDpi, bgSkinId);
        if (result == null)
            return null;

        // Create empty bitmap for drawing the icon with emergency color applied
        Bitmap icon = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas();
        canvas.setBitmap(icon);

        // draw out original icon with selected paint / emergency
        if (selected) {
            canvas.drawBitmap(result, 0, 0, selectedPaint);
        } else {
            // info is read only when not selected, so a selected call does not touch it.
            if (info.isEmergency)
                canvas.drawBitmap(result, 0, 0, emergencyPaint);
            else
                canvas.drawBitmap(result, 0, 0, null);
        }

        return icon;
    }
}
