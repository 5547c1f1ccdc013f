package unnamed;

import com.dalrevio.sdk.callback.OnSearchCallback;

/** A registration search before the mobile settings are known: reported like a flight-number search. */
final class FlightMapView$MapState$NoRegistrationPrefixCallback extends FlightMapView$MapState$NoNumberPrefixCallback {
    FlightMapView$MapState$NoRegistrationPrefixCallback(FlightMapView.MapState state, OnSearchCallback callback) {
        super(state, callback);
    }
}
