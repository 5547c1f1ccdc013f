/*
 * Runs one flight feed fetch on the thread that executes it, with a fixed 10-second timeout. It
 * stores that thread in the public thread field before the fetch starts.
 */
package unnamed;

// proxy to client -> loader
public final class FlightFeedTask implements Runnable {
	
	private RequestClient client;
	private String url;
	public Thread thread;
	private FlightFeedLoader loader;
	private int timeoutMs;
	private FeedCallback callback;

	public FlightFeedTask(FlightFeedLoader loader, RequestClient client, String url, FeedCallback callback) {
		this.loader = loader;
		this.client = client;
		this.url = url;
		this.timeoutMs = 10000;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		this.thread = Thread.currentThread();
		this.loader.fetchFlights(client, url, timeoutMs, callback);
	}
}
