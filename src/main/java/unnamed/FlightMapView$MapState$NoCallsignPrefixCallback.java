package unnamed;

import com.dalrevio.sdk.callback.OnSearchCallback;

/** A callsign search before the mobile settings are known: reported like a flight-number search. */
final class FlightMapView$MapState$NoCallsignPrefixCallback extends FlightMapView$MapState$NoNumberPrefixCallback {
    FlightMapView$MapState$NoCallsignPrefixCallback(FlightMapView.MapState state, OnSearchCallback callback) {
        super(state, callback);
    }
}
