/*
 * Delivers an already available bitmap to an icon callback with fromCache set to true, on
 * whichever thread runs this task.
 */
package unnamed;

import android.graphics.Bitmap;

final class IconCallbackTask implements Runnable {
    final FlightFeedProxy proxy;
    final FlightFeedProxy.IconCallback callback;
    final Bitmap bitmap;
    final String name;

    IconCallbackTask(FlightFeedProxy proxy1, FlightFeedProxy.IconCallback callback1, Bitmap bitmap1, String name1) {
        this.proxy = proxy1;
        this.callback = callback1;
        this.bitmap = bitmap1;
        this.name = name1;
    }

    public final void run() {
        this.callback.onIcon(this.bitmap, this.name, true);
    }
}
