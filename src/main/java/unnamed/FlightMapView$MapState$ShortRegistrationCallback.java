package unnamed;

import com.dalrevio.sdk.callback.OnSearchCallback;

/** A registration search term shorter than 3 characters: reported like a short flight number. */
final class FlightMapView$MapState$ShortRegistrationCallback extends FlightMapView$MapState$ShortNumberCallback {
    FlightMapView$MapState$ShortRegistrationCallback(FlightMapView.MapState state, OnSearchCallback callback) {
        super(state, callback);
    }
}
