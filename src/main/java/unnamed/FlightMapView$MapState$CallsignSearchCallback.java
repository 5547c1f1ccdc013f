package unnamed;

import com.dalrevio.sdk.callback.OnSearchCallback;

/** Result of a search by callsign: answered like a flight-number search. */
final class FlightMapView$MapState$CallsignSearchCallback extends FlightMapView$MapState$NumberSearchCallback {
    FlightMapView$MapState$CallsignSearchCallback(FlightMapView.MapState state, String term, OnSearchCallback callback) {
        super(state, term, callback);
    }
}
