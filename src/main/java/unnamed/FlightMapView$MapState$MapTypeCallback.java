/*
 * Sets the map type on the map object once the map reports ready, converting the settings type
 * through MapState.typeToGlType.
 */
package unnamed;

import com.dalrevio.sdk.FR24SettingsMapType;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

/** Applies a map type chosen before the map object was ready. */
final class FlightMapView$MapState$MapTypeCallback implements OnMapReadyCallback {
    private final FlightMapView.MapState state;
    /**
     * Captured at creation, so the type applied is the one chosen then.
     */
    private final FR24SettingsMapType mapType;

    FlightMapView$MapState$MapTypeCallback(FlightMapView.MapState state, FR24SettingsMapType mapType) {
        this.state = state;
        this.mapType = mapType;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        map.setMapType(FlightMapView.MapState.typeToGlType(mapType));
    }
}
