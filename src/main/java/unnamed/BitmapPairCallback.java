package unnamed;

import android.graphics.Bitmap;

/** Both animation frames built by FlightFeedProxy.loadIconPair, on the proxy's handler thread. */
interface BitmapPairCallback {
    void onBitmapsLoaded(Bitmap bitmap, Bitmap bitmapFrame2);
}
