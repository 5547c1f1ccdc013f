/*
 * Cap backed by a bitmap descriptor and a positive reference width. Both are checked inside the
 * super call's arguments, so an invalid value throws before the Cap constructor runs.
 */
package app.maps2;

import com.google.android.gms.common.internal.Preconditions;

public final class CustomCap extends Cap {
    public final BitmapDescriptor bitmapDescriptor;
    public final float refWidth;

    public CustomCap(BitmapDescriptor bitmapDescriptor, float refWidth) {
        super((BitmapDescriptor) Preconditions.checkNotNull(bitmapDescriptor, "bitmapDescriptor must not be null"), checkRefWidth(refWidth));
        this.bitmapDescriptor = bitmapDescriptor;
        this.refWidth = refWidth;
    }

    private static float checkRefWidth(float refWidth) {
        // Example: 0.0f and -1.0f both throw, while 0.01f passes.
        if (refWidth <= 0.0f) {
            throw new IllegalArgumentException("refWidth must be positive");
        }
        return refWidth;
    }

    @Override
    public String toString() {
        return "[CustomCap: bitmapDescriptor=" + String.valueOf(this.bitmapDescriptor) + " refWidth=" + this.refWidth + "]";
    }
}
