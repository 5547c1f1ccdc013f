/*
 * Turns a details response for the marked flight into view and map updates on the shared MapState.
 * onSuccess first drops stale or empty data, then stores the details, fills the text views,
 * redraws the route, refreshes the selected flight, calls notifyFlightUpdate and last starts the
 * photo. drawTrail and loadPhoto run only from onSuccess, after that guard has passed. Every piece
 * of state read or written here lives on MapState.
 */
package unnamed;

import android.graphics.Bitmap;

import com.dalrevio.sdk.FR24SettingsPhoto;
import com.dalrevio.sdk.callback.CabDataCallback;
import com.dalrevio.sdk.internal.entity.CabData;
import com.dalrevio.sdk.internal.entity.CabDataTrail;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * The details of the marked flight (CabDataFetchTask, on the handler thread): fills the info box
 * (airline, cities, progress and times), draws the trail oldest first in its altitude colours
 * with the rest of the route to the arrival airport in the lapsed colour, updates the selected
 * FR24Flight and loads the photo the photo setting asks for. Details of a flight no longer marked
 * are dropped.
 */
final class FlightMapView$MapState$TraceCallback implements CabDataCallback {
    /**
     * The shared map state: its marked flight, views, route segments and settings are read and
     * written directly.
     */
    private final FlightMapView.MapState state;

    FlightMapView$MapState$TraceCallback(FlightMapView.MapState state) {
        this.state = state;
    }

    @Override
    public void onSuccess(CabData data, String flightId) {
        // Details arrive asynchronously, so a response for a flight that is no longer marked, or
        // one that arrives after the selection is cleared, is dropped. Without this, old details
        // would overwrite the box of a newer selection. flightId must be non-null because equals
        // is called on it.
        if (data == null || !flightId.equals(state.markedFlightId) || state.selectedFlightData == null) {
            return;
        }
        state.cabData = data;
        if (data.getAirline() != null) {
            state.txtAirline.setText(data.getAirline().getName());
        }
        String operatedBy = data.getOperatedBy();
        // The operated-by line is shown only when the operator text is non-empty.
        if (operatedBy != null && !operatedBy.isEmpty()) {
            state.txtAirlineOperated.setText(operatedBy);
            state.txtAirlineOperated.setVisibility(android.view.View.VISIBLE);
        }
        if (data.getDepartureAirport() != null) {
            state.txtFromCityName.setText(data.getDepartureAirport().getCity());
        }
        if (data.getArrivalAirport() != null) {
            state.txtToCity.setText(data.getArrivalAirport().getCity());
        }
        drawTrail(data);
        if (state.selectedFlight != null) {
            state.selectedFlight.updateWithCabData(data);
        }
        // The static helper takes the state explicitly, together with the selected flight data and
        // the new details.
        FlightMapView.MapState.updateCabInfo(state, state.selectedFlightData, data);
        state.notifyFlightUpdate();
        // The photo comes last. loadPhoto dereferences selectedFlightData, which the guard above
        // proved non-null.
        loadPhoto(data, flightId);
    }

    @Override
    public void onError(String errorMessage) {
        // A failure is only logged, so the info box keeps whatever it showed before.
        DebugLog.debug("Flight details failed: " + errorMessage);
    }

    /**
     * Old segments are removed before any check, so a flight without a trail, or a missing map,
     * leaves no stale route behind.
     */
    private void drawTrail(CabData data) {
        for (com.google.android.gms.maps.model.Polyline segment : state.routeSegments) {
            segment.remove();
        }
        state.routeSegments.clear();
        ArrayList<CabDataTrail> trail = data.getTrail();
        if (state.googleMap == null || trail == null || trail.isEmpty()) {
            return;
        }
        // Each pair of consecutive points gives one segment, coloured by the later point. For
        // example, 4 points give 3 segments, and a single point gives none but can still get the
        // arrival segment.
        for (int i = 1; i < trail.size(); i++) {
            state.routeSegments.add(state.addRouteSegment(trail.get(i - 1).getPos(), trail.get(i).getPos(), state.routeWidth, trail.get(i).color));
        }
        LatLng arrival = data.getArrivalAirport() != null ? data.getArrivalAirport().getPos() : null;
        if (arrival != null) {
            // The remaining route runs from the newest trail point to the arrival airport. It
            // passes Integer.MIN_VALUE as its colour argument instead of a trail point's colour.
            state.routeSegments.add(state.addRouteSegment(trail.get(trail.size() - 1).getPos(), arrival, state.routeWidth, Integer.MIN_VALUE));
        }
    }

    private void loadPhoto(CabData data, String flightId) {
        FlightFeedProxy proxy = state.flightMap;
        // The SIDEVIEW setting shows a side view picked from the aircraft and its group at once,
        // without any network load.
        if (state.photoSetting == FR24SettingsPhoto.SIDEVIEW) {
            FlightMapView.MapState.showPhoto(state, state.loadSideView(state.selectedFlightData.aircraft, state.selectedFlightData.aircraftGroup), 0);
            return;
        }
        // Any setting other than SIDEVIEW or JETPHOTO shows no photo at all.
        if (state.photoSetting != FR24SettingsPhoto.JETPHOTO) {
            return;
        }
        CabData.CabDataImage image = data.getImageMedium();
        if (image == null || image.getSrc() == null || image.getSrc().isEmpty()) {
            return;
        }
        if (image.getCopyright() != null && !image.getCopyright().isEmpty()) {
            state.txtCopyright.setText(image.getCopyright());
            state.txtCopyright.setVisibility(android.view.View.VISIBLE);
        }
        // The cache is keyed by the image source. A hit is still posted through proxy.handler
        // rather than handed over directly, and a miss is loaded on feedExecutor. flightId goes
        // with both paths.
        Bitmap cached = proxy.iconCache.get(image.getSrc());
        if (cached != null) {
            proxy.handler.post(new IconCallbackTask(proxy, state.imageLoadedListener, cached, flightId));
        } else {
            proxy.feedExecutor.execute(proxy.new IconLoadTask(image.getSrc(), image.getSrc(), flightId, state.imageLoadedListener));
        }
    }
}
