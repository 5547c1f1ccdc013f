package unnamed;

import com.dalrevio.sdk.callback.OnSearchCallback;

/** A search term shorter than 3 characters: reported to the caller, posted so it arrives after the call. */
class FlightMapView$MapState$ShortNumberCallback implements Runnable {
    private final FlightMapView.MapState state;
    private final OnSearchCallback callback;

    FlightMapView$MapState$ShortNumberCallback(FlightMapView.MapState state, OnSearchCallback callback) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onError("Search term must be at least 3 characters");
    }
}
