/*
 * Posted by requestFeed so that the feed trigger runs on the handler thread with delayed set.
 */
package unnamed;

final class FeedTriggerTask implements Runnable {
    final FlightFeedProxy proxy;

    FeedTriggerTask(FlightFeedProxy proxy1) {
        this.proxy = proxy1;
    }

    public final void run() {
        this.proxy.triggerFeed(true);
    }
}
