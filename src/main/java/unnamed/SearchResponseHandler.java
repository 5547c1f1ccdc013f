/*
 * Turns a raw search reply into a SearchResponse for a SearchCallback. onSuccess is called only
 * for a 200 body that Gson parses without error. Transport errors, other codes, parse failures and
 * an interrupt on the calling thread each go to onError.
 */
package unnamed;

import com.dalrevio.sdk.internal.entity.SearchResponse;

final class SearchResponseHandler implements StringCallback {
	final SearchFeedLoader searcher;
	final SearchCallback callback;
	final String query;
	
	SearchResponseHandler(SearchFeedLoader searcher, SearchCallback callback, String query) {
		this.searcher = searcher;
		this.callback = callback;
		this.query = query;
	}
	
	@Override
	public void onError(String content, Exception e) {
		this.callback.onError(e);
	}

	@Override
	public void onResponse(int responseCode, String response) {
		if (responseCode == 200) {
			try { 
				// Checked before parsing so an interrupted search skips the work; interrupted()
				// also clears the flag.
				if (Thread.interrupted())
					throw new InterruptedException("Thread interrupted");
				
				com.google.gson.Gson gson = new com.google.gson.GsonBuilder().serializeNulls().create();
				SearchResponse searchResponse = (SearchResponse)gson.fromJson(response, SearchResponse.class);
				this.callback.onSuccess(searchResponse);
			}
			catch (Exception e)
			{
				this.callback.onError(e);
			}
		}
		else {
			this.callback.onError(new Exception("responseCode"));
		}
	}
}
