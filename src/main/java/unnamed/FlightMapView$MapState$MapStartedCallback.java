package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;

/**
 * The map object is ready (first resume): keeps it, applies type and settings, routes camera,
 * marker and map clicks (a plane's marker selects its flight, a tap on the map deselects), moves
 * to a region asked for earlier, fetches the settings or, when they are known, starts the feed,
 * and selects again a flight that was marked before a restart.
 */
final class FlightMapView$MapState$MapStartedCallback implements OnMapReadyCallback {
    private final FlightMapView.MapState state;

    FlightMapView$MapState$MapStartedCallback(FlightMapView.MapState state) {
        this.state = state;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        DebugLog.debug("Map started");
        state.googleMap = map;
        map.setMapType(FlightMapView.MapState.typeToGlType(state.mapType));
        map.setOnCameraIdleListener(state.cameraIdleListener);
        map.setOnMarkerClickListener((Marker marker) -> {
            // Plane markers carry the flight id as title and "FLT" as snippet (searchCallback).
            if ("FLT".equals(marker.getSnippet())) {
                state.deselectFlight();
                state.searchFlightId(marker.getTitle());
                return true;
            }
            // Airports show their info window.
            return false;
        });
        map.setOnMapClickListener(latLng -> {
            state.deselectFlight();
            if (state.onMapClickListener != null) {
                state.onMapClickListener.onMapClick(latLng);
            }
        });
        state.applySettings();
        if (state.pendingLat != Double.MAX_VALUE) {
            state.setMapRegion2(state.pendingLat, state.pendingLng, state.pendingZoom, state.pendingAnimate);
        }
        // Without settings yet they are fetched now, so the SDK reports itself initialized only
        // once its map is there too.
        if (state.mobileSettings == null) {
            state.fetchSettings();
        }
        state.startFeed();
        if (state.restoredMarkedFlightId.length() > 0) {
            String flightId = state.restoredMarkedFlightId;
            state.restoredMarkedFlightId = "";
            state.searchFlightId(flightId);
        }
    }
}
