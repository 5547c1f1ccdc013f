/*
 * Posted on each proxy tick when frame notification is on. It passes the milliseconds since the
 * previous tick to every registered feed listener's onFrame, in registration order, on the thread
 * that runs it.
 */
package unnamed;

import java.util.Iterator;

final class FeedListenerNotifier implements Runnable {
    final FlightFeedProxy proxy;
    final long elapsed;

    FeedListenerNotifier(FlightFeedProxy proxy1, long elapsed1) {
        this.proxy = proxy1;
        this.elapsed = elapsed1;
    }

    public void run() {
        long elapsed = this.elapsed;
        Iterator<FeedListener> listenerIterator = this.proxy.feedListeners.iterator();
        while (listenerIterator.hasNext()) {
            FeedListener l = listenerIterator.next();
            l.onFrame(elapsed);
        }
    }
}
