package unnamed;

import android.graphics.Bitmap;

/** An icon built by FlightFeedProxy.loadIcon, delivered on the proxy's handler thread. */
interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
