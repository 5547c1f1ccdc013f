/*
 * Puts the flight map inside a platform android.app.Fragment and exposes the FR24Map API on it.
 * Each lifecycle callback first runs the framework's own handling through super, then forwards to
 * one FlightMapView that the fragment holds for its whole life. Each FR24Map method is a one-line
 * delegation to that same object, so map state, settings and registered callbacks live in the
 * proxy and not in the fragment. The framework calls onCreate, onCreateView, onActivityCreated and
 * then onResume, so the proxy always gets initHandlers, createView and start in that order before
 * its first resume.
 */
package com.dalrevio.sdk;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
 * FR24 fragment to handle flight radar SDK inside Fragment.
 */
public class FR24Fragment extends Fragment implements FR24Map {
	/**
	 * Created with the fragment and never reassigned. A recreated fragment gets a fresh instance,
	 * and the Bundle filled by saveState is the one that reaches start on recreation.
	 */
	private final FlightMapView fr24Proxy = new FlightMapView();


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Handlers are set up here because onCreate precedes onCreateView, so they exist before
		// the proxy builds its view or starts.
		fr24Proxy.initHandlers();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The proxy's view becomes the fragment root. savedInstanceState is not used here;
		// restoring from it goes through start in onActivityCreated.
		return fr24Proxy.createView(inflater, container);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// By onActivityCreated the fragment is attached, so getActivity() returns the host. The
		// saved Bundle, null on a first creation, is forwarded so the proxy can restore what
		// saveState wrote.
		fr24Proxy.start(savedInstanceState, getActivity(), getActivity().getResources());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with pause below, so the proxy's resume and pause follow the fragment's visible
		// periods.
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
		// The proxy's stop runs after super.onDestroy has returned.
		fr24Proxy.stop();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// The low-memory signal calls the proxy's destroy while the fragment itself stays alive.
		fr24Proxy.destroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// super stores the fragment's own state first; the proxy then adds its state to the same
		// outState that later comes back to start.
		fr24Proxy.saveState(outState);
	}

	@Override
	public void setDebugMode(boolean debugMode) {
		fr24Proxy.setDebugMode(debugMode);
	}

	@Override
	public void setApiKey(String apiToken) {
		// The key is passed on unchanged, with no validation at this level.
		fr24Proxy.setApiKey(apiToken);
	}

	@Override
	public void setFilter(final RegistrationFilter filter, final AirlineFilter airlineFilter, final AircraftFilter aircraftFilter, final AirportFilter airportFilter) {
		// All four filters go to the proxy in one call, unchecked and including any nulls.
		// clearFilter is the separate way to remove them.
		fr24Proxy.setFilter(filter, airlineFilter, aircraftFilter, airportFilter);
	}

	@Override
	public List<FlightFilter> getEnabledFilters() {
		return fr24Proxy.getEnabledFilters();
	}

	@Override
	public void searchFlightRegistration(final String registration, final OnSearchCallback searchCallback) {
		// The search string goes through as given. Results come back through OnSearchCallback
		// because the method returns nothing.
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
	public void setFollowFlight(final boolean followSelectedFlight) {
		fr24Proxy.setFollowFlight(followSelectedFlight);
	}

	@Override
	public void setOnFlightSelectedCallback(final OnFlightSelected selectedCallback) {
		// Only the callback reference is handed over; when it fires is decided by the proxy.
		fr24Proxy.setOnFlightSelectedCallback(selectedCallback);
	}

	@Override
	public void setOnFlightUpdateCallback(final OnFlightUpdate updateCallback) {
		fr24Proxy.setOnFlightUpdateCallback(updateCallback);
	}

	@Override
	public FR24SettingsAltitudeUnit getAltitudeUnit() {
		return fr24Proxy.getAltitudeUnit();
	}

	@Override
	public void setAltitudeUnit(FR24SettingsAltitudeUnit unit) {
		fr24Proxy.setAltitudeUnit(unit);
	}

	@Override
	public FR24SettingsSpeedUnit getSpeedUnit() {
		return fr24Proxy.getSpeedUnit();
	}

	@Override
	public void setSpeedUnit(FR24SettingsSpeedUnit unit) {
		fr24Proxy.setSpeedUnit(unit);
	}

	@Override
	public FR24SettingsMapType getMapType() {
		return fr24Proxy.getMapType();
	}

	@Override
	public void setMapType(FR24SettingsMapType mapType) {
		fr24Proxy.setMapType(mapType);
	}

	@Override
	public FR24SettingsPhoto getPhotoSetting() {
		return fr24Proxy.getPhotoSetting();
	}

	@Override
	public void setPhotoSetting(FR24SettingsPhoto photoSetting) {
		fr24Proxy.setPhotoSetting(photoSetting);
	}

	@Override
	public void setCustomThumnbailView(View view) {
		// The view is passed on for use with the CUSTOMVIEW photo setting.
		fr24Proxy.setCustomThumnbailView(view);
	}

	@Override
	public FR24SettingsEstimations getEstimations() {
		return fr24Proxy.getEstimations();
	}

	@Override
	public void setEstimations(FR24SettingsEstimations estimations) {
		fr24Proxy.setEstimations(estimations);
	}

	@Override
	public void setAirportsVisible(boolean visible) {
		fr24Proxy.setAirportsVisible(visible);
	}

	@Override
	public boolean getAirportsVisible() {
		return fr24Proxy.getAirportsVisible();
	}

	@Override
	public void setMapRegion(final double latitude, final double longitude, final float zoom, final boolean animate) {
		// Latitude, longitude and zoom are forwarded without range checks. animate is passed
		// through as given.
		fr24Proxy.setMapRegion(latitude, longitude, zoom, animate);
	}

	@Override
	public void clearSelectedFlight() {
		fr24Proxy.clearSelectedFlight();
	}

	@Override
	public void showFlight(final String callsign, final OnAircraftVisibleCallback onAircraftVisibleCallback) {
		// The flight is looked up by callsign, and its visibility state is reported through the
		// callback, not returned.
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
		// Lets a caller query the initialization state instead of relying only on the callback
		// registered above.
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
		// Update progress or completion is reported through OnAirportsUpdate; the call itself
		// returns nothing.
		fr24Proxy.updateAirportDatabase(onAirportsUpdate);
	}
	//endregion

	@Override
	public String getSDKVersion() {
		return fr24Proxy.getSDKVersion();
	}

	@Override
	public int getSDKVersionCode() {
		return fr24Proxy.getSDKVersionCode();
	}
}
