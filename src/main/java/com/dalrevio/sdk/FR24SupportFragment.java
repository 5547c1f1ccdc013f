/*
 * Hosts the flight map inside an androidx Fragment and exposes the FR24Map API on it, with the
 * same delegation pattern as FR24Fragment. Each lifecycle override calls super and then the
 * matching method on a single FlightMapView. Each FR24Map method forwards its arguments unchanged
 * to that object, so map state, settings and listeners sit in the proxy. Because the framework
 * runs onCreate, onCreateView, onActivityCreated and onResume in that order, initHandlers,
 * createView and start always reach the proxy before resume.
 */
package com.dalrevio.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalrevio.sdk.callback.OnAircraftVisibleCallback;
import com.dalrevio.sdk.callback.OnAirportsUpdate;
import com.dalrevio.sdk.callback.OnFlightSelected;
import com.dalrevio.sdk.callback.OnFlightUpdate;
import com.dalrevio.sdk.callback.OnMapClickListener;
import com.dalrevio.sdk.callback.OnSdkInitialized;
import com.dalrevio.sdk.callback.OnSearchCallback;
import com.dalrevio.sdk.entity.FR24Flight;
import com.dalrevio.sdk.entity.FR24FlightInfoBoxStyle;
import com.dalrevio.sdk.filters.AircraftFilter;
import com.dalrevio.sdk.filters.AirlineFilter;
import com.dalrevio.sdk.filters.AirportFilter;
import com.dalrevio.sdk.filters.FlightFilter;
import com.dalrevio.sdk.filters.RegistrationFilter;

import java.util.List;

import unnamed.FlightMapView;

/**
 * FR24 support fragment to handle flight radar SDK inside support Fragment. ({@link Fragment})
 */
public class FR24SupportFragment extends Fragment implements FR24Map {
	/**
	 * One proxy per fragment instance, final and made at construction. Recreation builds a new
	 * one, and continuity depends on the Bundle passed between saveState and start.
	 */
	private final FlightMapView fr24Proxy = new FlightMapView();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onCreateView, so handlers are in place before the view is created or the
		// proxy is started.
		fr24Proxy.initHandlers();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Returns the proxy's view as the fragment root; the saved Bundle is ignored here and
		// handled in start.
		return fr24Proxy.createView(inflater, container);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The fragment is attached at this point, so getActivity() is the host activity. The saved
		// Bundle is null on a first creation and holds saveState's data after recreation.
		fr24Proxy.start(savedInstanceState, getActivity(), getActivity().getResources());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Matched by pause in onPause, so the proxy's resume and pause track when the fragment is
		// resumed.
		fr24Proxy.resume();
	}

	@Override
	public void onPause() {
		super.onPause();
		fr24Proxy.pause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The proxy is stopped only once super.onDestroy has completed.
		fr24Proxy.stop();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// On a low-memory signal the proxy's destroy runs, although the fragment is not being
		// destroyed.
		fr24Proxy.destroy();
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// The proxy's state joins the fragment's own in outState, which the framework later
		// returns through onActivityCreated to start.
		fr24Proxy.saveState(outState);
	}

	@Override
	public void setDebugMode(final boolean debugMode) {
		fr24Proxy.setDebugMode(debugMode);
	}

	@Override
	public void setApiKey(final String apiToken) {
		// The key string reaches the proxy unchanged, without checks at this level.
		fr24Proxy.setApiKey(apiToken);
	}

	@Override
	public void setFilter(final RegistrationFilter filter, final AirlineFilter airlineFilter, final AircraftFilter aircraftFilter, final AirportFilter airportFilter) {
		// The four filters travel together in one call and are not null-checked here; clearFilter
		// removes them afterwards.
		fr24Proxy.setFilter(filter, airlineFilter, aircraftFilter, airportFilter);
	}

	@Override
	public List<FlightFilter> getEnabledFilters() {
		return fr24Proxy.getEnabledFilters();
	}

	@Override
	public void searchFlightRegistration(final String registration, final OnSearchCallback searchCallback) {
		// The query string is forwarded as given, and matches come back through the
		// OnSearchCallback since nothing is returned.
		fr24Proxy.searchFlightRegistration(registration, searchCallback);
	}

	@Override
	public void searchFlightNumber(final String number, final OnSearchCallback searchCallback) {
		fr24Proxy.searchFlightNumber(number, searchCallback);
	}

	@Override
	public void searchFlightCallsign(final String callsign, final OnSearchCallback searchCallback) {
		fr24Proxy.searchFlightCallsign(callsign, searchCallback);
	}

	@Override
	public void clearFilter() {
		fr24Proxy.clearFilter();
	}


	@Override
	public void setMyLocationVisible(final boolean visible) {
		fr24Proxy.setMyLocationVisible(visible);
	}

	@Override
	public boolean getMyLocationVisible() {
		return fr24Proxy.getMyLocationVisible();
	}


	@Override
	public void setFollowFlight(final boolean visible) {
		fr24Proxy.setFollowFlight(visible);
	}

	@Override
	public void setOnFlightSelectedCallback(final OnFlightSelected onFlightSelected) {
		// The listener is stored by the proxy, which decides when selection events are delivered.
		fr24Proxy.setOnFlightSelectedCallback(onFlightSelected);
	}

	@Override
	public void setOnFlightUpdateCallback(final OnFlightUpdate onFlightUpdate) {
		fr24Proxy.setOnFlightUpdateCallback(onFlightUpdate);
	}

	@Override
	public FR24SettingsAltitudeUnit getAltitudeUnit() {
		return fr24Proxy.getAltitudeUnit();
	}

	@Override
	public void setAltitudeUnit(final FR24SettingsAltitudeUnit unit) {
		fr24Proxy.setAltitudeUnit(unit);
	}

	@Override
	public FR24SettingsSpeedUnit getSpeedUnit() {
		return fr24Proxy.getSpeedUnit();
	}

	@Override
	public void setSpeedUnit(final FR24SettingsSpeedUnit unit) {
		fr24Proxy.setSpeedUnit(unit);
	}

	@Override
	public FR24SettingsMapType getMapType() {
		return fr24Proxy.getMapType();
	}

	@Override
	public void setMapType(final FR24SettingsMapType mapType) {
		fr24Proxy.setMapType(mapType);
	}

	@Override
	public FR24SettingsPhoto getPhotoSetting() {
		return fr24Proxy.getPhotoSetting();
	}

	@Override
	public void setPhotoSetting(final FR24SettingsPhoto photoSetting) {
		fr24Proxy.setPhotoSetting(photoSetting);
	}

	@Override
	public void setCustomThumnbailView(final View view) {
		// Supplies the view used when the photo setting is CUSTOMVIEW.
		fr24Proxy.setCustomThumnbailView(view);
	}

	@Override
	public FR24SettingsEstimations getEstimations() {
		return fr24Proxy.getEstimations();
	}

	@Override
	public void setEstimations(final FR24SettingsEstimations estimations) {
		fr24Proxy.setEstimations(estimations);
	}

	@Override
	public void setAirportsVisible(final boolean visible) {
		fr24Proxy.setAirportsVisible(visible);
	}

	@Override
	public boolean getAirportsVisible() {
		return fr24Proxy.getAirportsVisible();
	}

	@Override
	public void setMapRegion(final double latitude, final double longitude, final float zoom, final boolean animate) {
		// Coordinates and zoom pass through with no range checks here; animate is forwarded
		// unchanged.
		fr24Proxy.setMapRegion(latitude, longitude, zoom, animate);
	}

	@Override
	public void clearSelectedFlight() {
		fr24Proxy.clearSelectedFlight();
	}

	@Override
	public void showFlight(final String callsign, final OnAircraftVisibleCallback onAircraftVisibleCallback) {
		// The flight is located by callsign, and its visibility is reported through
		// OnAircraftVisibleCallback.
		fr24Proxy.showFlight(callsign, onAircraftVisibleCallback);
	}

	@Override
	public FR24Flight getSelectedFlight() {
		return fr24Proxy.getSelectedFlight();
	}

	@Override
	public void setOnMapClickListener(final OnMapClickListener onMapClickListener) {
		fr24Proxy.setOnMapClickListener(onMapClickListener);
	}

	@Override
	public void setRouteMode() {
		fr24Proxy.setRouteMode();
	}

	@Override
	public void setFlightInfoBoxEnabled(boolean enabled) {
		fr24Proxy.setFlightInfoBoxEnabled(enabled);
	}

	@Override
	public void setFlightInfoBoxStyle(FR24FlightInfoBoxStyle style) {
		fr24Proxy.setFlightInfoBoxStyle(style);
	}

	//region OnSdkInitialized Callback
	@Override
	public void setOnSdkInitialized(final OnSdkInitialized onSdkInitialized) {
		fr24Proxy.setOnSdkInitialized(onSdkInitialized);
	}

	@Override
	public boolean getSdkInitialized() {
		// Gives a synchronous check of initialization alongside the callback registered by
		// setOnSdkInitialized.
		return fr24Proxy.getSdkInitialized();
	}
	//endregion

	//region Airport Update callbacks

	/**
	 * Check if the airport database needs to be updated.
	 *
	 * @return true if needed, false otherwise.
	 */
	@Override
	public boolean isAirportsUpdateNeeded() {
		return fr24Proxy.isAirportsUpdateNeeded();
	}

	@Override
	public void updateAirportDatabase(final OnAirportsUpdate onAirportsUpdate) {
		// Progress or completion of the update comes back through OnAirportsUpdate, not a return
		// value.
		fr24Proxy.updateAirportDatabase(onAirportsUpdate);
	}

	//endregion

	@Override
	public String getSDKVersion() {
		// Both version queries return exactly what the proxy reports.
		return fr24Proxy.getSDKVersion();
	}

	@Override
	public int getSDKVersionCode() {
		return fr24Proxy.getSDKVersionCode();
	}

}
