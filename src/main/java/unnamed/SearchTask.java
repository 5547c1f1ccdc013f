/*
 * Sends one search request with a 90-second timeout on the thread that runs it, storing that
 * thread in the public thread field first. The reply goes through a new SearchResponseHandler to
 * the callback.
 */
package unnamed;

// request proxy to client -> searcher
public final class SearchTask implements Runnable {
	
	private SearchFeedLoader requester;
	private RequestClient client;
	private String url;
	public Thread thread;
	private int timeoutMs;
	private SearchCallback callback;
	private String query;
	
	public SearchTask(String query, SearchFeedLoader requester, RequestClient client, String url, SearchCallback callback) {
		this.requester = requester;
		this.client = client;
		this.url = url;
		this.timeoutMs = 90000;
		this.callback = callback;
		this.query = query;
	}
	
	@Override
	public void run() {
		this.thread = Thread.currentThread();
		this.client.request(this.url, this.timeoutMs, new SearchResponseHandler(this.requester, this.callback, this.query));
	}
}
