/*
 * Receives a search outcome: the parsed response, or an exception.
 */
package unnamed;

import com.dalrevio.sdk.internal.entity.SearchResponse;

public interface SearchCallback {
	
	public void onSuccess(SearchResponse response);
	public void onError(Exception e);
	
}
