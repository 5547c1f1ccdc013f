package unnamed;

import com.dalrevio.sdk.callback.OnSearchCallback;

/** Result of a search by registration: answered like a flight-number search. */
final class FlightMapView$MapState$RegistrationSearchCallback extends FlightMapView$MapState$NumberSearchCallback {
    FlightMapView$MapState$RegistrationSearchCallback(FlightMapView.MapState state, String term, OnSearchCallback callback) {
        super(state, term, callback);
    }
}
