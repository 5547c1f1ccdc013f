package unnamed;

import com.dalrevio.sdk.callback.OnSearchCallback;

/** A callsign search term shorter than 3 characters: reported like a short flight number. */
final class FlightMapView$MapState$ShortCallsignCallback extends FlightMapView$MapState$ShortNumberCallback {
    FlightMapView$MapState$ShortCallsignCallback(FlightMapView.MapState state, OnSearchCallback callback) {
        super(state, callback);
    }
}
