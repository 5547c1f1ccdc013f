/*
 * Runs one flight-feed download off the calling thread. run hands the proxy's request client, this
 * URL and a fixed 90-second timeout to the loader, then relays its flight map or error unchanged
 * to the stored callback, on whatever thread the loader calls back on.
 */
package unnamed;

import java.util.HashMap;

final class AirportFeedTask implements Runnable {
    final FlightFeedProxy proxy;
    final FlightFeedLoader loader;
    final String url;
    final int timeoutMs;
    final FeedCallback callback;

    AirportFeedTask(FlightFeedProxy proxy1, FlightFeedLoader loader1, String url1, FeedCallback callback1) {
        this.proxy = proxy1;
        this.loader = loader1;
        this.url = url1;
        // Fixed at 90000 ms whatever the caller wants; the settings request uses the same value.
        this.timeoutMs = 90000;
        this.callback = callback1;
    }

    public final void run() {
        this.loader.fetchFlights(this.proxy.requestClient, this.url, this.timeoutMs, new FeedCallback() {
            public final void onFlights(HashMap flights, int totalCount) {
                callback.onFlights(flights, totalCount);
            }

            public final void onError(String error, Exception exception) {
                callback.onError(error, exception);
            }
        });
    }
}
