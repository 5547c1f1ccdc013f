package unnamed;

import com.dalrevio.sdk.callback.OnSearchCallback;
import com.dalrevio.sdk.internal.entity.SearchResponse;

import java.util.ArrayList;

/**
 * Result of a search of the feed (by flight number; the callsign and registration searches answer
 * the same way), passed on on the handler thread: the id of the first flight in the air that
 * matches goes to onFound (FlightSearchFragment then shows that flight), no such flight or a failed
 * request to onError.
 */
class FlightMapView$MapState$NumberSearchCallback implements SearchCallback {
    private final FlightMapView.MapState state;
    private final String term;
    private final OnSearchCallback callback;

    FlightMapView$MapState$NumberSearchCallback(FlightMapView.MapState state, String term, OnSearchCallback callback) {
        this.state = state;
        this.term = term;
        this.callback = callback;
    }

    @Override
    public void onSuccess(SearchResponse response) {
        ArrayList<SearchResponse.SearchResponseData> live = response != null ? response.getFlightsLive() : new ArrayList<>();
        state.handler.post(() -> {
            if (live.isEmpty()) {
                callback.onError("No flight in the air matches " + term);
            } else {
                callback.onFound(live.get(0).getId());
            }
        });
    }

    @Override
    public void onError(Exception e) {
        state.handler.post(() -> callback.onError("Search for " + term + " failed: " + e.getMessage()));
    }
}
