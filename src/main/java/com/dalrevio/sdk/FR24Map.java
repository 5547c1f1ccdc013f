/*
 * Declares the map API shared by FR24Fragment and FR24SupportFragment, so callers can drive either
 * host through one type. It covers filtering and searching flights, map display settings, flight
 * selection and following, airport data, SDK initialization and version queries. Results that are
 * not returned at once, such as search hits, selection, flight updates, map clicks, initialization
 * and airport updates, arrive through callback interfaces passed in or registered through setters.
 * Settings use getter and setter pairs over the enums in this package.
 */
package com.dalrevio.sdk;

import android.view.View;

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

/**
 * Both shown implementations forward each method to a FlightMapView, so the behaviour of each
 * method here is defined there.
 */
public interface FR24Map {
	void setDebugMode(boolean debugMode);
	void setApiKey(String apiToken);

	/**
	 * Set aircraft filter.
	 * Previous filter can be cleared using clearFilter() method.
	 */
	void setFilter(RegistrationFilter registrationFilter, AirlineFilter airlineFilter, AircraftFilter aircraftFilter, AirportFilter airportFilter);
	List<FlightFilter> getEnabledFilters();
	/**
	 * All three searches take a string plus an OnSearchCallback and return void; matches are
	 * delivered only through the callback.
	 */
	void searchFlightRegistration(String registration, OnSearchCallback onSearchCallback);
	void searchFlightNumber(String number, OnSearchCallback onSearchCallback);
	void searchFlightCallsign(String callsign, OnSearchCallback onSearchCallback);
	void clearFilter();


	void setMyLocationVisible(boolean visible);
	boolean getMyLocationVisible();


	void setFollowFlight(boolean visible);
	void setOnFlightSelectedCallback(OnFlightSelected onFlightSelected);
	void setOnFlightUpdateCallback(OnFlightUpdate onFlightUpdate);

	/**
	 * The getter and setter pairs from here to getEstimations each use one of the package's
	 * settings enums as their single value.
	 */
	FR24SettingsAltitudeUnit getAltitudeUnit();
	void setAltitudeUnit(FR24SettingsAltitudeUnit unit);

	FR24SettingsSpeedUnit getSpeedUnit();
	void setSpeedUnit(FR24SettingsSpeedUnit unit);

	FR24SettingsMapType getMapType();
	void setMapType(FR24SettingsMapType mapType);

	FR24SettingsPhoto getPhotoSetting();
	void setPhotoSetting(FR24SettingsPhoto photoSetting);
	void setCustomThumnbailView(View view);

	FR24SettingsEstimations getEstimations();
	void setEstimations(FR24SettingsEstimations estimations);

	void setAirportsVisible(boolean visibility);
	boolean getAirportsVisible();
	void setMapRegion(double latitude, double longitude, float zoom, boolean animate);

	/**
	 *
	 * @param callsign - callsign to show.
	 * @param onAircraftVisibleCallback - callback to get notified about visibility state.
	 */
	void showFlight(String callsign, OnAircraftVisibleCallback onAircraftVisibleCallback);

	void setRouteMode();

	void setFlightInfoBoxEnabled(boolean enabled);
	void setFlightInfoBoxStyle(FR24FlightInfoBoxStyle style);
	/**
	 * Clear the selected flight.
	 */
	void clearSelectedFlight();

	FR24Flight getSelectedFlight();

	/**
	 * Callbacks registered through setters are held by the implementation, and each setter takes
	 * one listener.
	 */
	void setOnMapClickListener(OnMapClickListener onMapClickListener);
	//region OnSdkInitialized Callback
	void setOnSdkInitialized(OnSdkInitialized onSdkInitialized);
	boolean getSdkInitialized();
	//endregion

	//region Airport Update callbacks
	/**
	 * Check if the airport database needs to be updated.
	 *
	 * @return true if needed, false otherwise.
	 */
	boolean isAirportsUpdateNeeded();

	void updateAirportDatabase(OnAirportsUpdate onAirportsUpdate);
	//endregion


	String getSDKVersion();
	int getSDKVersionCode();
}
