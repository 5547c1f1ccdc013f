package unnamed;

import com.dalrevio.sdk.callback.OnSearchCallback;

/** A search before the mobile settings (and so the search URL) are known: reported to the caller. */
class FlightMapView$MapState$NoNumberPrefixCallback implements Runnable {
    private final FlightMapView.MapState state;
    private final OnSearchCallback callback;

    FlightMapView$MapState$NoNumberPrefixCallback(FlightMapView.MapState state, OnSearchCallback callback) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onError("The flight search is not set up yet (no mobile settings)");
    }
}
