/*
 * Puts live flights, airports, a selected flight's info box and its route trail on a Google
 * MapView, keeping all of its state in one MapState that the public FR24Map methods read, set or
 * forward to. A host calls createView, initHandlers and start before resume: start builds the
 * FlightFeedProxy and restores a Bundle written by saveState, and resume requests the map object
 * and starts the feed. Each feed refresh runs flightUpdateTask.onRefresh, whose FlightIconTask
 * result returns to searchCallback.onUpdate to reconcile markers, while onFrame moves them between
 * results. Selecting a flight goes through searchFlightId and selectFlight, which fill the info
 * box and fetch the trace.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrevio.sdk.FR24Map;
import com.dalrevio.sdk.FR24SettingsAltitudeUnit;
import com.dalrevio.sdk.FR24SettingsEstimations;
import com.dalrevio.sdk.FR24SettingsMapType;
import com.dalrevio.sdk.FR24SettingsPhoto;
import com.dalrevio.sdk.FR24SettingsSpeedUnit;
import com.dalbedor.clubtimmisa.R;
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
import com.dalrevio.sdk.internal.entity.AirportData;
import com.dalrevio.sdk.internal.entity.AnchorPoint;
import com.dalrevio.sdk.internal.entity.CabData;
import com.dalrevio.sdk.internal.entity.DrawableAirport;
import com.dalrevio.sdk.internal.entity.DrawableFlight;
import com.dalrevio.sdk.internal.entity.FlightData;
import com.dalrevio.sdk.internal.entity.FlightLatLngBounds;
import com.dalrevio.sdk.internal.entity.MobileSettingsData;
import com.dalrevio.sdk.internal.filters.FilterGroup;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import androidx.core.graphics.drawable.DrawableCompat;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * {@link FR24Map} implementation that shows flights and airports on a {@link MapView}.
 */
public final class FlightMapView implements FR24Map {

    /**
     * Holds every piece of mutable data for the map; each public method takes a local alias to it
     * and reads or changes its fields, so MapState's helpers and the public API share one set of
     * views, settings and selection.
     */
    private final MapState state = new MapState();

    @Override
    public int getSDKVersionCode() {
        // Matches the clientVersion value that searchFlightId puts into its request URL; the two
        // numbers are meant to change together.
        return 20008;
    }

    @Override
    public String getSDKVersion() {
        return "2.0.0";
    }

    @Override
    public boolean getSdkInitialized() {
        MapState state = this.state;
        // True once setMobileSettings has run, either from a Bundle in start or from
        // fetchSettings; the search URL prefix is set only from then on.
        return state.mobileSettings != null;
    }

    @Override
    public FR24Flight getSelectedFlight() {
        MapState state = this.state;
        // Null while nothing is selected; selectFlight sets it and deselectFlight clears it.
        return state.selectedFlight;
    }

    @Override
    public List getEnabledFilters() {
        MapState state = this.state;
        // Returns the group's own list, not a copy, so a caller changing it changes
        // state.filterGroup's list; with no proxy or no group a fresh empty list is returned.
        if (state.flightMap != null && state.filterGroup != null) {
            return state.filterGroup.filters;
        }
        return new ArrayList<FlightFilter>();
    }

    @Override
    public boolean getAirportsVisible() {
        MapState state = this.state;
        return state.airportsVisible;
    }

    @Override
    public FR24SettingsAltitudeUnit getAltitudeUnit() {
        MapState state = this.state;
        return state.altitudeUnit;
    }

    @Override
    public FR24SettingsEstimations getEstimations() {
        MapState state = this.state;
        return state.estimations;
    }

    @Override
    public FR24SettingsMapType getMapType() {
        MapState state = this.state;
        return state.mapType;
    }

    @Override
    public boolean getMyLocationVisible() {
        MapState state = this.state;
        return state.myLocationVisible;
    }

    @Override
    public FR24SettingsPhoto getPhotoSetting() {
        MapState state = this.state;
        return state.photoSetting;
    }

    @Override
    public FR24SettingsSpeedUnit getSpeedUnit() {
        MapState state = this.state;
        return state.speedUnit;
    }

    /**
     * Inflates R.layout.main and binds every widget the info box needs into MapState; it has to
     * run before start, whose clearFlightViews writes to these views, and the returned root is
     * what the host shows.
     */
    public View createView(LayoutInflater layoutInflater, ViewGroup container) {
        MapState state = this.state;
        state.rootView = (RelativeLayout) layoutInflater.inflate(R.layout.main, container, false);
        state.mapView = (MapView) state.rootView.findViewById(R.id.mapView);
        state.poweredBy = (ImageView) state.rootView.findViewById(R.id.poweredby);
        state.headerContainer = (LinearLayout) state.rootView.findViewById(R.id.headerContainer);
        state.txtFlightNumber = (TextView) state.rootView.findViewById(R.id.txtFlightNumber);
        state.txtFlightNumber2 = (TextView) state.rootView.findViewById(R.id.txtFlightNumber2);
        state.txtAirline = (TextView) state.rootView.findViewById(R.id.txtAirline);
        state.txtAirlineOperated = (TextView) state.rootView.findViewById(R.id.txtAirlineOperated);
        state.mainFlightBackground = (LinearLayout) state.rootView.findViewById(R.id.mainFlightBackground);
        state.mainFlightBackground2 = (LinearLayout) state.rootView.findViewById(R.id.mainFlightBackground2);
        state.boxFlightTopLeft = (LinearLayout) state.rootView.findViewById(R.id.boxFlightTopLeft);
        state.boxFlightTopRight = (LinearLayout) state.rootView.findViewById(R.id.boxFlightTopRight);
        state.boxFlightBottomRight = (LinearLayout) state.rootView.findViewById(R.id.boxFlightBottomRight);
        state.txtFromIata = (TextView) state.rootView.findViewById(R.id.txtFromIata);
        state.txtFromCityName = (TextView) state.rootView.findViewById(R.id.txtFromCity);
        state.txtToCity = (TextView) state.rootView.findViewById(R.id.txtToCity);
        state.txtToIata = (TextView) state.rootView.findViewById(R.id.txtToIata);
        state.imgLargePlane = (ImageView) state.rootView.findViewById(R.id.imgLargePlane);
        state.photoContainer = state.rootView.findViewById(R.id.photoContainer);
        state.customViewContainer = (FrameLayout) state.rootView.findViewById(R.id.frameCustomViewContainer);
        state.imgPhoto = (ImageView) state.rootView.findViewById(R.id.imgPhoto);
        state.txtCopyright = (TextView) state.rootView.findViewById(R.id.txtCopyright);
        state.txtAltitude = (TextView) state.rootView.findViewById(R.id.txtAltitude);
        state.txtSpeed = (TextView) state.rootView.findViewById(R.id.txtSpeed);
        state.txtAltitudeTitle = (TextView) state.rootView.findViewById(R.id.txtAltitudeTitle);
        state.txtSpeedTitle = (TextView) state.rootView.findViewById(R.id.txtSpeedTitle);
        state.imgDistanceAircraft = (ImageView) state.rootView.findViewById(R.id.imgDistanceAircraft);
        state.progressFlightContainer = (RelativeLayout) state.rootView.findViewById(R.id.progressFlightContainer);
        state.progressFlightBackground = state.rootView.findViewById(R.id.progressFlightBackground);
        state.progressFlight = state.rootView.findViewById(R.id.progressFlight);
        state.timeContainer = state.rootView.findViewById(R.id.timeContainer);
        state.txtTimeDeparted = (TextView) state.rootView.findViewById(R.id.txtTimeDeparted);
        state.txtTimeArriving = (TextView) state.rootView.findViewById(R.id.txtTimeArriving);
        state.txtAircraft = (TextView) state.rootView.findViewById(R.id.txtAircraft);
        state.txtRegistration = (TextView) state.rootView.findViewById(R.id.txtRegistration);
        state.txtRegistrationTitle = (TextView) state.rootView.findViewById(R.id.txtRegistrationTitle);
        state.cabInnerTop = state.rootView.findViewById(R.id.cabInnerTop);
        // The info box stays hidden until refreshSelectedFlight shows it for a selected flight;
        // deselectFlight hides it again.
        state.cabInnerTop.setVisibility(View.GONE);
        return state.rootView;
    }

    /**
     * The no-argument Handler is bound to the calling thread's looper, so calling this on the main
     * thread makes posted search errors and delayed photo animations run there; the searches and
     * animatePhoto with a delay rely on handler being set.
     */
    public void initHandlers() {
        MapState state = this.state;
        state.handler = new Handler();
        // A tension of 2.5 lets the photo's grow-in animation pass full size briefly before it
        // settles at scale 1.0.
        state.overshootInterpolator = new OvershootInterpolator(2.5f);
    }

    /**
     * Writes the map view's own state plus every setting under fixed keys that start reads back;
     * enums go in by name() so valueOf can rebuild them. It needs createView first, since mapView
     * is dereferenced.
     */
    public void saveState(Bundle savedInstanceState) {
        MapState state = this.state;
        state.mapView.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("isFollowPlane", state.followFlight);
        savedInstanceState.putString("currentMarkedFlight", state.markedFlightId);
        savedInstanceState.putParcelable("flightInfoBoxStyle", state.flightInfoBoxStyle);
        savedInstanceState.putParcelable("filterGroup", state.filterGroup);
        // Stored by constant name; start turns each back with valueOf, so the key strings here and
        // there have to stay identical.
        savedInstanceState.putString("settingsPhoto", state.photoSetting.name());
        savedInstanceState.putString("settingsEstimations", state.estimations.name());
        savedInstanceState.putString("settingsMapType", state.mapType.name());
        savedInstanceState.putBoolean("settingsShowAirports", state.airportsVisible);
        savedInstanceState.putBoolean("settingsShowMyLocation", state.myLocationVisible);
        savedInstanceState.putString("settingsAltitudeUnit", state.altitudeUnit.name());
        savedInstanceState.putString("settingsSpeedUnit", state.speedUnit.name());
        savedInstanceState.putBoolean("settingsFlightInfoBoxEnabled", state.flightInfoBoxEnabled);
        MobileSettingsData mobileSettings = state.mobileSettings;
        if (mobileSettings != null) {
            // The Gson instance turns the settings into JSON so start can rebuild every URL and
            // map setting through setMobileSettings; without settings nothing is written under
            // this key.
            savedInstanceState.putString("mobileSettingsData", state.mapRegionPending.toJson(mobileSettings));
        }
    }

    /**
     * Prepares everything except the map object: it initializes the Maps SDK, resolves the
     * settings URL, loads the airport icons, restores a saved Bundle, builds the FlightFeedProxy
     * and forwards onCreate to the map view. It needs createView to have run first.
     */
    public void start(Bundle savedInstanceState, Activity activity, Resources resources) {
        MapState state = this.state;
        com.google.android.gms.maps.MapsInitializer.initialize(activity.getApplicationContext());
        state.context = activity.getApplicationContext();
        // Has to come before the setMobileSettings call below, because that puts feedScheme in
        // front of every feed URL.
        state.useSettingsUrl(resources);
        // setMobileSettings below reads airportVersion from these preferences, so they must be set
        // before the restore.
        state.preferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        state.airportIcon = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.airport);
        state.airportIconSmall = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.airport_small);
        state.airportIconActive = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.airport_active);
        state.airportIconActiveSmall = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.airport_active_small);
        // restore state if there is any
        if (savedInstanceState != null) {
            // The Bundle must come from saveState: each enum key below goes through valueOf, which
            // throws when the stored name is missing and getString returns null.
            state.setFlightInfoBoxStyle2((FR24FlightInfoBoxStyle) savedInstanceState.getParcelable("flightInfoBoxStyle"));
            state.followFlight = savedInstanceState.getBoolean("isFollowPlane");
            state.restoredMarkedFlightId = savedInstanceState.getString("currentMarkedFlight");
            String settingsJson = savedInstanceState.getString("mobileSettingsData");
            // Gson's fromJson gives null for a null string, so a Bundle saved before settings
            // arrived leaves mobileSettings unset here.
            MobileSettingsData data = (MobileSettingsData) state.mapRegionPending.fromJson(settingsJson, MobileSettingsData.class);
            if (data != null) {
                state.setMobileSettings(data);
            }
            state.filterGroup = (FilterGroup) savedInstanceState.getParcelable("filterGroup");
            state.photoSetting = FR24SettingsPhoto.valueOf(savedInstanceState.getString("settingsPhoto"));
            state.estimations = FR24SettingsEstimations.valueOf(savedInstanceState.getString("settingsEstimations"));
            state.mapType = FR24SettingsMapType.valueOf(savedInstanceState.getString("settingsMapType"));
            // The fallbacks match the MapState constructor's defaults: airports shown, location
            // hidden, info box enabled.
            state.airportsVisible = savedInstanceState.getBoolean("settingsShowAirports", true);
            state.myLocationVisible = savedInstanceState.getBoolean("settingsShowMyLocation", false);
            state.altitudeUnit = FR24SettingsAltitudeUnit.valueOf(savedInstanceState.getString("settingsAltitudeUnit"));
            state.speedUnit = FR24SettingsSpeedUnit.valueOf(savedInstanceState.getString("settingsSpeedUnit"));
            state.flightInfoBoxEnabled = savedInstanceState.getBoolean("settingsFlightInfoBoxEnabled", true);
        }
        // Built after the restore so restored units take effect; setSpeedUnit and setAltitudeUnit
        // rebuild it the same way.
        state.unitFormatter = new UnitFormatter(state.speedUnit, state.altitudeUnit);
        boolean isTablet = TabletDetector.getInstance(activity.getApplicationContext()).isTablet;
        FlightFeedProxy flightMap = new FlightFeedProxy(isTablet, activity.getApplicationContext(),
                new MarkerIconFactory(activity.getApplicationContext(),
                        activity.getApplicationContext().getResources().getDisplayMetrics()));
        state.flightMap = flightMap;
        // routeMode and the API key are copied into the proxy once here, so setRouteMode and
        // setApiKey have to be called before start to reach it.
        flightMap.routeMode = state.routeMode;
        flightMap.clientId = state.apiKey;
        // The feed starts from the mobile settings: restored ones, or fetched once the map is ready.
        flightMap.feedServer = state.planeListUrl;
        //set filter group from last sdk usage
        flightMap.setFilter(state.filterGroup);
        state.resources = resources;
        // density feeds dpToPx for the route width here and for the info box padding in
        // refreshSelectedFlight; densityDpi is the target density loadSideView scales images to.
        state.density = resources.getDisplayMetrics().density;
        state.densityDpi = resources.getDisplayMetrics().densityDpi;
        state.routeWidth = NetworkUtils.dpToPx(2, state.density);
        state.mapView.onCreate(savedInstanceState);
        state.poweredBy.setOnClickListener(new FlightMapView$MapState$PoweredByClickListener(state, activity));
        // Starts the info box with empty texts and the cab_plane image; this reads
        // flightInfoBoxStyle, which is the constructor's default or the restored style.
        state.clearFlightViews();
    }

    /**
     * Detaches the refresh listener and stops the proxy's repeating refresh task. resume starts
     * them again (in route mode once a flight is selected, as searchFlightId does).
     */
    public void pause() {
        MapState state = this.state;
        DebugLog.debug("onPause");
        // While paused, UpdateRunnable skips its feed request.
        state.paused = true;
        FlightFeedProxy flightMap = state.flightMap;
        if (flightMap != null) {
            FeedListener feedListener = state.flightUpdateTask;
            DebugLog.debug("Feedlistener removed");
            // Removing flightUpdateTask here is what resume and startFeed undo with
            // addFeedListener.
            flightMap.feedListeners.remove(feedListener);
            FlightFeedProxy feedProxy = state.flightMap;
            RepeatingTimer refreshTask = feedProxy.getRefreshTask();
            // The repeating task is both flagged as not running and taken off the proxy's handler
            // queue, and the proxy itself is marked stopped.
            refreshTask.running = false;
            feedProxy.handler.removeCallbacks(refreshTask);
            feedProxy.stopped = true;
        }
        state.mapView.onPause();
    }

    /**
     * Resumes the map view and restarts whichever feed applies: startFeed covers the live map, and
     * the route-mode branch below covers a marked flight.
     */
    public void resume() {
        MapState state = this.state;
        DebugLog.debug("onResume");
        state.paused = false;
        state.mapView.onResume();
        state.startFeed();
        // In route mode the feed runs once a flight is selected.
        if (state.flightMap != null && state.flightMap.routeMode && state.markedFlightId.length() > 0) {
            state.flightMap.addFeedListener(state.flightUpdateTask);
            state.flightMap.start();
        }
        // mapStarted keeps later resumes from requesting the map object again; only the first
        // resume calls getMapAsync.
        if (!state.mapStarted) {
            state.mapStarted = true;
            DebugLog.debug("Map starting (1)");
            state.mapView.getMapAsync(new FlightMapView$MapState$MapStartedCallback(state));
        }
    }

    public void destroy() {
        this.state.mapView.onLowMemory();
    }

    public void stop() {
        this.state.mapView.onDestroy();
    }

    @Override
    public void setApiKey(String apiKey) {
        this.state.apiKey = apiKey;
    }

    @Override
    public void setRouteMode() {
        this.state.routeMode = true;
    }

    @Override
    public void setFollowFlight(boolean follow) {
        this.state.followFlight = follow;
    }

    @Override
    public void setMapType(FR24SettingsMapType mapType) {
        MapState state = this.state;
        state.mapType = mapType;
        // Applies at once when the map object exists and otherwise waits for it through
        // getMapAsync; without a map view only the stored value changes, which saveState still
        // writes.
        if (state.mapView != null) {
            if (state.googleMap != null) {
                // typeToGlType turns the SDK enum into the GoogleMap MAP_TYPE integer.
                state.googleMap.setMapType(MapState.typeToGlType(mapType));
            } else {
                state.mapView.getMapAsync(new FlightMapView$MapState$MapTypeCallback(state, mapType));
            }
        }
    }

    @Override
    public void setEstimations(FR24SettingsEstimations estimations) {
        MapState state = this.state;
        state.estimations = estimations;
        if (state.flightMap != null) {
            // configure takes both estimations and airport visibility, so each of these setters
            // passes the other's current value; in route mode no new area request is made.
            state.flightMap.configure(estimations, state.airportsVisible);
            if (!state.flightMap.routeMode) {
                state.flightMap.requestFeed(MapHelper.getVisibleBounds(state.googleMap));
            }
        }
    }

    @Override
    public void setAirportsVisible(boolean visible) {
        MapState state = this.state;
        state.airportsVisible = visible;
        if (state.flightMap != null) {
            state.flightMap.configure(state.estimations, visible);
            if (!state.flightMap.routeMode) {
                state.flightMap.requestFeed(MapHelper.getVisibleBounds(state.googleMap));
            }
        }
    }

    @Override
    public void setMyLocationVisible(boolean visible) {
        MapState state = this.state;
        state.myLocationVisible = visible;
        // applySettings reapplies the photo visibility and calls setMyLocationEnabled, whose
        // exception, for example a missing location permission, is caught and printed.
        state.applySettings();
    }

    @Override
    public void setSpeedUnit(FR24SettingsSpeedUnit unit) {
        MapState state = this.state;
        state.speedUnit = unit;
        // UnitFormatter holds both units, so changing one rebuilds it with the other's current
        // value; the info box texts change on the next onFrame or setFlightData.
        state.unitFormatter = new UnitFormatter(unit, state.altitudeUnit);
    }

    @Override
    public void setAltitudeUnit(FR24SettingsAltitudeUnit unit) {
        MapState state = this.state;
        state.altitudeUnit = unit;
        state.unitFormatter = new UnitFormatter(state.speedUnit, unit);
    }

    @Override
    public void setPhotoSetting(FR24SettingsPhoto setting) {
        MapState state = this.state;
        state.photoSetting = setting;
        state.applySettings();
    }

    @Override
    public void setCustomThumnbailView(View view) {
        MapState state = this.state;
        // A custom view is shown only when the photo setting is CUSTOMVIEW and a flight's cab data
        // is present; a null view is ignored, and any earlier view in the container is replaced.
        if (view != null && state.photoSetting == FR24SettingsPhoto.CUSTOMVIEW && state.cabData != null) {
            DebugLog.debug("setCustomThumnbailView");
            state.photoContainer.setVisibility(View.VISIBLE);
            state.customViewContainer.setVisibility(View.VISIBLE);
            state.customViewContainer.removeAllViews();
            state.customViewContainer.addView(view);
        }
    }

    @Override
    public void setMapRegion(double lat, double lng, float zoom, boolean animate) {
        // Before createView has run, the region is kept in the pending fields instead of applied.
        this.state.setMapRegion2(lat, lng, zoom, animate);
    }

    @Override
    public void setOnFlightSelectedCallback(OnFlightSelected cb) {
        this.state.onFlightSelected = cb;
    }

    @Override
    public void setOnFlightUpdateCallback(OnFlightUpdate cb) {
        this.state.onFlightUpdate = cb;
    }

    @Override
    public void setOnMapClickListener(OnMapClickListener cb) {
        this.state.onMapClickListener = cb;
    }

    @Override
    public void setOnSdkInitialized(OnSdkInitialized cb) {
        this.state.onSdkInitialized = cb;
    }

    @Override
    public boolean isAirportsUpdateNeeded() {
        MapState state = this.state;
        // An update is needed when the settings' airport cache timestamp is newer than the
        // airportVersion stored in preferences; setMobileSettings loads both.
        return state.airportCacheTimestamp > state.airportVersion;
    }

    @Override
    public void updateAirportDatabase(OnAirportsUpdate cb) {
        MapState state = this.state;
        FlightFeedProxy flightMap = state.flightMap;
        int airportCacheTimestamp = state.airportCacheTimestamp;
        String airportListUrl = state.airportListUrl;
        SharedPreferences preferences = state.preferences;
        Context context = state.context;
        // The download runs on the proxy's feed executor, so start must have built the proxy, and
        // the airport list URL exists only once settings are in.
        flightMap.feedExecutor.execute(new AirportsDownloadTask(flightMap, airportListUrl, context, preferences, airportCacheTimestamp, cb));
    }

    @Override
    public void setFlightInfoBoxEnabled(boolean enabled) {
        this.state.flightInfoBoxEnabled = enabled;
    }

    @Override
    public void setFlightInfoBoxStyle(FR24FlightInfoBoxStyle style) {
        // Colours are applied at once when the style is non-null.
        this.state.setFlightInfoBoxStyle2(style);
    }

    @Override
    public void showFlight(String flightId, OnAircraftVisibleCallback cb) {
        MapState state = this.state;
        // Any previous selection is cleared first, so its icon, trail and airport highlight are
        // reset before the new lookup.
        state.deselectFlight();
        state.searchFlightId(flightId);
        if (cb != null) {
            // The callback runs as soon as the lookup is started; the flight itself is selected
            // later, after searchFlightId's asynchronous fetch.
            cb.onAircraftVisible();
        }
    }

    @Override
    public void searchFlightNumber(String flightNumber, final OnSearchCallback callback) {
        MapState state = this.state;
        // Queries shorter than three characters are refused through the handler, so the callback
        // never runs inside this call; "AB" fails, "AB1" is sent.
        if (flightNumber.length() < 3) {
            state.handler.post(new FlightMapView$MapState$ShortNumberCallback(state, callback));
            return;
        }
        // The prefix exists only after setMobileSettings; before that the search is refused the
        // same way.
        if (state.searchUrlPrefix == null) {
            state.handler.post(new FlightMapView$MapState$NoNumberPrefixCallback(state, callback));
            return;
        }
        // The number is appended as given, while the callsign and registration searches upper-case
        // and trim theirs.
        String url = state.searchUrlPrefix + flightNumber;
        state.flightMap.startSearch(flightNumber, url, new SearchFeedLoader(), new FlightMapView$MapState$NumberSearchCallback(state, flightNumber, callback));
    }

    @Override
    public void searchFlightCallsign(String callsign, final OnSearchCallback callback) {
        MapState state = this.state;
        if (callsign.length() < 3) {
            state.handler.post(new FlightMapView$MapState$ShortCallsignCallback(state, callback));
            return;
        }
        if (state.searchUrlPrefix == null) {
            state.handler.post(new FlightMapView$MapState$NoCallsignPrefixCallback(state, callback));
            return;
        }
        // The length check runs before trim, so " ab" (three characters with a space) passes and
        // is sent as "AB"; " ab123 " becomes "AB123".
        String url = state.searchUrlPrefix + callsign.toUpperCase(Locale.US).trim();
        state.flightMap.startSearch(callsign, url, new SearchFeedLoader(), new FlightMapView$MapState$CallsignSearchCallback(state, callsign, callback));
    }

    @Override
    public void searchFlightRegistration(String registration, final OnSearchCallback callback) {
        MapState state = this.state;
        if (registration.length() < 3) {
            state.handler.post(new FlightMapView$MapState$ShortRegistrationCallback(state, callback));
            return;
        }
        if (state.searchUrlPrefix == null) {
            state.handler.post(new FlightMapView$MapState$NoRegistrationPrefixCallback(state, callback));
            return;
        }
        String url = state.searchUrlPrefix + registration.toUpperCase(Locale.US).trim();
        state.flightMap.startSearch(registration, url, new SearchFeedLoader(), new FlightMapView$MapState$RegistrationSearchCallback(state, registration, callback));
    }

    @Override
    public void setFilter(RegistrationFilter registrationFilter, AirlineFilter airlineFilter, AircraftFilter aircraftFilter, AirportFilter airportFilter) {
        MapState state = this.state;
        // Non-null filters go into one group named fr24Filter in the fixed order registration,
        // airline, aircraft, airport; passing all four as null is the same as clearFilter.
        FilterGroup filterGroup = new FilterGroup();
        filterGroup.name = "fr24Filter";
        ArrayList<FlightFilter> filters = new ArrayList<>();
        if (registrationFilter != null) {
            filters.add(registrationFilter);
        }
        if (airlineFilter != null) {
            filters.add(airlineFilter);
        }
        if (aircraftFilter != null) {
            filters.add(aircraftFilter);
        }
        if (airportFilter != null) {
            filters.add(airportFilter);
        }
        // The group is kept in MapState even before start, so start hands it to the proxy and
        // saveState can write it; with a proxy it is applied now and the visible area reloaded.
        if (filters.size() > 0) {
            filterGroup.filters = filters;
            state.filterGroup = filterGroup;
            if (state.flightMap != null) {
                state.flightMap.setFilter(filterGroup);
                state.flightMap.configure(state.estimations, state.airportsVisible);
                state.flightMap.requestFeed(MapHelper.getVisibleBounds(state.googleMap));
                return;
            }
            return;
        }
        state.resetFilter();
    }

    @Override
    public void clearFilter() {
        this.state.resetFilter();
    }

    @Override
    public void clearSelectedFlight() {
        this.state.deselectFlight();
    }

    @Override
    public void setDebugMode(boolean enabled) {
        // The flag is static, so it switches logging for every map instance at once.
        DebugLog.enabled = enabled;
    }

    /**
     * Shared state and helpers behind FlightMapView: view references from createView, settings,
     * the current selection, marker and polyline lists, and the listeners and callbacks that the
     * feed proxy and the map call back into.
     */
    static final class MapState {
        /**
         * pendingZoom, pendingAnimate, pendingLat and pendingLng hold a region that setMapRegion2
         * received before the map view existed.
         */
        float pendingZoom;
        boolean pendingAnimate;
        SharedPreferences preferences;
        Context context;
        MapView mapView;
        com.google.android.gms.maps.GoogleMap googleMap;
        FlightFeedProxy flightMap;
        Handler handler;
        OvershootInterpolator overshootInterpolator;
        UnitFormatter unitFormatter;
        Resources resources;
        float density;
        int densityDpi;
        float routeWidth;
        RelativeLayout rootView;
        ImageView poweredBy;
        LinearLayout headerContainer;
        TextView txtFlightNumber;
        TextView txtFlightNumber2;
        TextView txtAirline;
        TextView txtAirlineOperated;
        LinearLayout mainFlightBackground;
        LinearLayout mainFlightBackground2;
        LinearLayout boxFlightTopLeft;
        LinearLayout boxFlightTopRight;
        LinearLayout boxFlightBottomRight;
        TextView txtFromIata;
        TextView txtFromCityName;
        TextView txtToCity;
        TextView txtToIata;
        ImageView imgLargePlane;
        View photoContainer;
        FrameLayout customViewContainer;
        ImageView imgPhoto;
        TextView txtCopyright;
        TextView txtAltitude;
        TextView txtSpeed;
        TextView txtAltitudeTitle;
        TextView txtSpeedTitle;
        ImageView imgDistanceAircraft;
        RelativeLayout progressFlightContainer;
        View progressFlightBackground;
        View progressFlight;
        View timeContainer;
        TextView txtTimeDeparted;
        TextView txtTimeArriving;
        TextView txtAircraft;
        TextView txtRegistration;
        TextView txtRegistrationTitle;
        View cabInnerTop;
        CabData cabData;
        /**
         * selectedFlightData is the feed's record for the marked flight and selectedFlight wraps
         * it for callers; selectFlight sets both and deselectFlight clears both.
         */
        FlightData selectedFlightData;
        /**
         * Set only by setMobileSettings; while null, every search is refused through the handler.
         */
        String searchUrlPrefix;
        String planeListUrl;
        private String planeDetailUrl;
        String airportListUrl;
        OnFlightSelected onFlightSelected;
        OnFlightUpdate onFlightUpdate;
        OnMapClickListener onMapClickListener;
        OnSdkInitialized onSdkInitialized;
        MobileSettingsData mobileSettings;
        com.google.android.gms.maps.model.BitmapDescriptor airportIcon;
        com.google.android.gms.maps.model.BitmapDescriptor airportIconSmall;
        com.google.android.gms.maps.model.BitmapDescriptor airportIconActive;
        com.google.android.gms.maps.model.BitmapDescriptor airportIconActiveSmall;
        FR24FlightInfoBoxStyle flightInfoBoxStyle;
        FR24Flight selectedFlight;
        AirportData selectedAirport;
        /**
         * Set by pause and cleared by resume; UpdateRunnable checks it before requesting data.
         */
        boolean paused;
        /**
         * Seconds after cab data's lastTimestamp beyond which updateTrail draws the new segment in
         * the stale colour; it comes from the settings' map section.
         */
        private int lapsedCoverageSeconds;
        private AltitudeColorMap trailColour;
        /**
         * airportCacheTimestamp comes from the settings and airportVersion from preferences;
         * isAirportsUpdateNeeded compares the two.
         */
        int airportCacheTimestamp;
        int airportVersion;
        /**
         * The feed's pendingCount from the last airport pass; when the next count differs, every
         * airport marker is removed and drawn again.
         */
        int airportCacheCount;
        String apiKey;
        FilterGroup filterGroup;
        /**
         * Airport markers currently on the map, titled by their key in the feed result so
         * updateAirportMarkers can match them against the next one.
         */
        List<com.google.android.gms.maps.model.Marker> airportMarkers;
        boolean followFlight;
        boolean routeMode;
        /**
         * The empty string, never null from this class, means no flight is selected; the code
         * compares it with contentEquals and checks length() against zero.
         */
        String markedFlightId;
        String selectedAirportIata;
        String restoredMarkedFlightId;
        /**
         * In route mode only airports whose IATA code equals one of these two get markers.
         */
        String pinnedAirportIata;
        String pinnedAirportIata2;
        /**
         * Polylines of the selected flight's trail; deselectFlight removes each one from the map
         * and empties the list.
         */
        ArrayList<com.google.android.gms.maps.model.Polyline> routeSegments;
        /**
         * True while searchCallback.onUpdate rebuilds the markers, so onRefresh and onFrame skip
         * their work in the meantime.
         */
        boolean feedBusy;
        /**
         * The flight markers on the map, each holding its Marker, position and icons; onUpdate
         * reconciles this list with every feed result.
         */
        ArrayList<DrawableFlight> drawableFlights;
        FR24SettingsPhoto photoSetting;
        FR24SettingsEstimations estimations;
        FR24SettingsMapType mapType;
        FR24SettingsAltitudeUnit altitudeUnit;
        FR24SettingsSpeedUnit speedUnit;
        boolean airportsVisible;
        boolean myLocationVisible;
        boolean flightInfoBoxEnabled;
        /**
         * Flipped after every onFrame pass, so aircraft with the "EC" type code alternate between
         * their two icon frames.
         */
        boolean blinkFrame;
        double pendingLat;
        double pendingLng;
        /**
         * Guards resume's one request for the map object.
         */
        boolean mapStarted;
        /**
         * Milliseconds of frames since the marked flight's trail was last extended; onFrame
         * extends it once this passes 1000.
         */
        long trailElapsedMs;
        UpdateRunnable handlerTask;
        com.google.android.gms.maps.GoogleMap.OnCameraIdleListener cameraIdleListener;
        FeedListener flightUpdateTask;
        FlightFeedProxy.IconCallback imageLoadedListener;
        FeedUpdateCallback searchCallback;
        /**
         * The Gson instance that saveState and start use to write and read MobileSettingsData as
         * JSON.
         */
        final com.google.gson.Gson mapRegionPending;
        /** The mobile settings' URL (setting config_feed_settings_url) and its scheme, which the feed URLs get. */
        String settingsUrl;
        String feedScheme = "https://";

        /**
         * Sets the defaults that apply when nothing is restored (JETPHOTO, MIN_240, TERRAIN, feet,
         * knots, airports shown) and builds the callbacks the proxy and the map call into; view
         * fields stay null until createView.
         */
        public MapState() {
            this.flightInfoBoxStyle = new FR24FlightInfoBoxStyle();
            this.airportCacheCount = 0;
            this.airportMarkers = new ArrayList<>();
            this.followFlight = false;
            this.markedFlightId = "";
            this.selectedAirportIata = "";
            this.restoredMarkedFlightId = "";
            this.pinnedAirportIata = "";
            this.pinnedAirportIata2 = "";
            this.routeSegments = new ArrayList<>();
            this.feedBusy = false;
            this.drawableFlights = new ArrayList<>();
            this.photoSetting = FR24SettingsPhoto.JETPHOTO;
            this.estimations = FR24SettingsEstimations.MIN_240;
            this.mapType = FR24SettingsMapType.TERRAIN;
            this.altitudeUnit = FR24SettingsAltitudeUnit.FEET;
            this.speedUnit = FR24SettingsSpeedUnit.KNOTS;
            this.airportsVisible = true;
            this.myLocationVisible = false;
            this.flightInfoBoxEnabled = true;
            this.pendingLat = Double.MAX_VALUE;
            this.pendingLng = Double.MIN_VALUE;
            this.mapStarted = false;
            this.trailElapsedMs = 0L;
            // The listener added to the proxy: onRefresh asks for new data for the visible area
            // and onFrame animates the markers between results.
            this.flightUpdateTask = new FeedListener() {
                @Override
                public final void onRefresh() {
                    MapState mapState = MapState.this;
                    // Skipped while onUpdate is rebuilding markers, so no new request starts in
                    // the middle of a reconcile.
                    if (!mapState.feedBusy) {
                        FlightLatLngBounds visibleBounds = MapHelper.getVisibleBounds(mapState.googleMap);
                        FlightFeedProxy flightMap = mapState.flightMap;
                        String markedFlightId = mapState.markedFlightId;
                        FeedUpdateCallback callback = mapState.searchCallback;
                        SessionState sessionState = new SessionState();
                        // A zoom of -1 means onCameraIdle has not yet stored one, so no feed is
                        // requested before the camera has settled once.
                        if (flightMap.zoomLevel == -1.0F) {
                            DebugLog.info("Zoom not set");
                            return;
                        }
                        // One request at a time: requestPending is set here and cleared in
                        // searchCallback.onUpdate, the callback handed to the task.
                        if (flightMap.requestPending) {
                            DebugLog.info("Request pending");
                            return;
                        }
                        flightMap.requestPending = true;
                        flightMap.feedTaskExecutor.execute(new FlightIconTask(flightMap, markedFlightId, sessionState, visibleBounds, callback));
                    }
                }

                @Override
                public final void onFrame(long elapsedTime) {
                    MapState mapState = MapState.this;
                    if (!mapState.feedBusy) {
                        for (DrawableFlight drawableFlight : mapState.drawableFlights) {
                            // Only airborne flights above 800 in the feed's altitude field are
                            // moved between results; ground traffic and low flights stay where the
                            // last result put them.
                            if (!drawableFlight.groundTraffic && drawableFlight.altitude > 800) {
                                drawableFlight.move(elapsedTime);
                                drawableFlight.updateMarkerPosition();
                            }
                            AircraftTypeMatcher.getInstance();
                            // Only aircraft with the "EC" type code swap icons per frame; when
                            // planeBitmapFrame2 has not been loaded the main icon is used on both
                            // passes.
                            if (AircraftTypeMatcher.findTypeCode(drawableFlight.aircraft).contentEquals("EC")) {
                                // alternate between the two animation frames
                                if (!mapState.blinkFrame) {
                                    com.google.android.gms.maps.model.BitmapDescriptor planeBitmapFrame2 = drawableFlight.planeBitmapFrame2;
                                    if (planeBitmapFrame2 != null) {
                                        drawableFlight.marker.setIcon(planeBitmapFrame2);
                                    } else {
                                        drawableFlight.marker.setIcon(drawableFlight.planeBitmap);
                                    }
                                } else {
                                    drawableFlight.marker.setIcon(drawableFlight.planeBitmap);
                                }
                            }
                            // For the marked flight, altitude and speed in the info box follow the
                            // extrapolated values on each frame, and its marker is forced fully
                            // opaque.
                            if (mapState.markedFlightId.contentEquals(drawableFlight.flightId)) {
                                drawableFlight.climb(elapsedTime);
                                mapState.txtAltitude.setText(mapState.unitFormatter.formatAltitude(drawableFlight.altitude));
                                mapState.txtSpeed.setText(mapState.unitFormatter.formatSpeed(drawableFlight.speed));
                                drawableFlight.marker.setAlpha(1.0F);
                                // With frames of about 16 ms the trail grows roughly every 63
                                // frames: the counter resets once it exceeds 1000 ms and then
                                // accumulates again.
                                if (mapState.trailElapsedMs > 1000L) {
                                    mapState.trailElapsedMs = 0L;
                                    mapState.updateTrail(drawableFlight.pos, drawableFlight.altitude);
                                }
                                mapState.trailElapsedMs += elapsedTime;
                                // Following moves the camera without animation on every frame;
                                // onCameraIdle skips its feed request while a marked flight is
                                // being followed.
                                if (mapState.followFlight) {
                                    mapState.googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(drawableFlight.pos));
                                }
                            }
                        }
                        // XOR with true flips the flag, giving each "EC" aircraft the other frame
                        // on the next pass.
                        mapState.blinkFrame ^= true;
                    }
                }
            };
            // Runs with a finished feed result: it updates markers still present, removes missing
            // ones, adds new ones, redraws airports, extends the trail and refetches the selected
            // flight's details.
            this.searchCallback = new FeedUpdateCallback() {
                @Override
                public final void onUpdate(SessionState sessionState) {
                    HashMap flightsById = sessionState.flightsById;
                    MapState mapState = MapState.this;
                    // Clearing requestPending lets the next onRefresh send a new request.
                    mapState.flightMap.requestPending = false;
                    mapState.feedBusy = true;
                    Iterator<DrawableFlight> iterator = mapState.drawableFlights.iterator();
                    DrawableFlight markedFlight = null;
                    while (iterator.hasNext()) {
                        DrawableFlight current = iterator.next();
                        DrawableFlight updated = (DrawableFlight) flightsById.get(current.flightId);
                        if (updated != null) {
                            AircraftTypeMatcher.getInstance();
                            // An "EC" entry is treated as missing here: its old marker is removed
                            // below, and because its entry stays in flightsById, the add loop then
                            // creates a fresh marker from the new data.
                            if (AircraftTypeMatcher.findTypeCode(updated.aircraft).contentEquals("EC")) {
                                updated = null;
                            }
                        }
                        if (updated != null) {
                            com.google.android.gms.maps.model.Marker marker = current.marker;
                            // The icon is reset only when it changed, which avoids a setIcon call
                            // for every marker on every refresh.
                            if (!current.planeBitmap.equals(updated.planeBitmap)) {
                                marker.setIcon(updated.planeBitmap);
                                current.planeBitmap = updated.planeBitmap;
                            }
                            marker.setPosition(updated.pos);
                            AnchorPoint anchorPoint = updated.anchorPoint;
                            marker.setAnchor(anchorPoint.x, anchorPoint.y);
                            // Removing matched entries leaves flightsById holding only flights
                            // that have no marker yet, which the loop below adds.
                            flightsById.remove(updated.flightId);
                            current.update(updated);
                            if (mapState.markedFlightId.contentEquals(current.flightId)) {
                                markedFlight = current;
                            }
                            continue;
                        }
                        current.marker.remove();
                        iterator.remove();
                    }
                    for (DrawableFlight added : (Collection<DrawableFlight>) flightsById.values()) {
                        LatLng pos = added.pos;
                        com.google.android.gms.maps.model.Marker marker = mapState.googleMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions().position(new LatLng(pos.latitude, pos.longitude)).icon(added.planeBitmap)
                                .title(added.flightId).snippet("FLT"));
                        AnchorPoint anchorPoint = added.anchorPoint;
                        marker.setAnchor(anchorPoint.x, anchorPoint.y);
                        added.marker = marker;
                        if (mapState.markedFlightId.contentEquals(added.flightId)) {
                            markedFlight = added;
                        }
                        mapState.drawableFlights.add(added);
                    }
                    flightsById.clear();
                    // Airports are reconciled in the same pass, from the same SessionState.
                    updateAirportMarkers(MapState.this, sessionState);
                    if (markedFlight != null) {
                        MapState.this.updateTrail(markedFlight.pos, markedFlight.altitude);
                    }
                    MapState state = MapState.this;
                    // With nothing marked the id is empty, and onSuccess then changes nothing
                    // because of its length check.
                    state.flightMap.fetchFlightDetails(state.markedFlightId, new FlightDataCallback() {
                        @Override
                        public final void onSuccess(FlightData flightData) {
                            if (MapState.this.markedFlightId.length() > 0 && flightData != null) {
                                MapState.this.setFlightData(flightData);
                                MapState mapState = MapState.this;
                                updateCabInfo(mapState, mapState.selectedFlightData, mapState.cabData);
                                FR24Flight selectedFlight = MapState.this.selectedFlight;
                                if (selectedFlight != null) {
                                    selectedFlight.updateData(flightData);
                                    MapState.this.notifyFlightUpdate();
                                }
                            }
                        }
                    });
                    MapState.this.feedBusy = false;
                }
            };
            this.blinkFrame = true;
            // Each camera stop stores the zoom and bounds on the proxy and, unless a marked flight
            // is being followed, requests the visible area.
            this.cameraIdleListener = new com.google.android.gms.maps.GoogleMap.OnCameraIdleListener() {
                @Override
                public final void onCameraIdle() {
                    CameraPosition position = MapState.this.googleMap.getCameraPosition();
                    MapState mapState = MapState.this;
                    FlightFeedProxy flightFeedProxy = mapState.flightMap;
                    float zoom = flightFeedProxy.zoomLevel = position.zoom;
                    // High-zoom mode needs the proxy's allowHighZoom and a zoom of at least 6.5:
                    // zoom 7 with it allowed gives true, zoom 6 gives false.
                    flightFeedProxy.highZoomActive = flightFeedProxy.allowHighZoom && zoom >= 6.5F;
                    flightFeedProxy.bounds = MapHelper.getVisibleBounds(mapState.googleMap);
                    if (MapState.this.markedFlightId.length() > 0 && MapState.this.followFlight) {
                        return;
                    }
                    MapState mapState2 = MapState.this;
                    mapState2.flightMap.requestFeed(MapHelper.getVisibleBounds(mapState2.googleMap));
                }
            };
            // Shows a loaded photo only if it belongs to the flight still selected, so a late
            // photo for an earlier selection is dropped; a delayed one waits 450 ms before its
            // animation.
            this.imageLoadedListener = new FlightFeedProxy.IconCallback() {
                @Override
                public final void onIcon(Bitmap bitmap, String flightId, boolean delayed) {
                    FlightData flightData = MapState.this.selectedFlightData;
                    if (flightData != null && flightData.uniqueID.contentEquals(flightId)) {
                        if (bitmap != null) {
                            if (delayed) {
                                showPhoto(MapState.this, bitmap, 450);
                            } else {
                                showPhoto(MapState.this, bitmap, 0);
                            }
                            DebugLog.debug("Image Loaded " + flightId);
                            return;
                        }
                        DebugLog.debug("Image Bitmap was null" + flightId);
                    }
                }
            };
            this.handlerTask = new UpdateRunnable();
            this.mapRegionPending = new com.google.gson.Gson();
        }

        /**
         * Maps NORMAL to 1, SATELLITE to 2, HYBRID to 4 and every other type, TERRAIN among them,
         * to 3, which are the GoogleMap MAP_TYPE values.
         */
        static int typeToGlType(FR24SettingsMapType type) {
            int glType = 1;
            switch (type) {
                case NORMAL:
                    break;
                case SATELLITE:
                    glType = 2;
                    break;
                case HYBRID:
                    glType = 4;
                    break;
                default:
                    return 3;
            }
            return glType;
        }

        /**
         * A null bitmap hides the photo area; otherwise the photo is set, made clickable and grown
         * in by animatePhoto after the given delay in milliseconds.
         */
        static void showPhoto(MapState state, Bitmap bitmap, int delay) {
            if (bitmap == null) {
                state.photoContainer.setVisibility(View.INVISIBLE);
                return;
            }
            state.imgPhoto.setImageBitmap(bitmap);
            state.imgPhoto.setOnClickListener(new FlightMapView$MapState$PhotoClickListener(state));
            state.animatePhoto(delay);
        }

        /**
         * Makes flightData the selection: the camera jumps to it at zoom 9, state and proxy get
         * the same id, callers are notified, the highlighted icon is loaded, following is turned
         * on, the info box is filled and the area reloaded. Both callers reach it through a posted
         * runnable.
         */
        static void selectFlight(MapState state, FlightData flightData) {
            state.googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(flightData.getLatitude(), flightData.getLongitude()), 9.0F));
            // State and proxy share the id; deselectFlight clears the proxy's copy outside route
            // mode.
            state.markedFlightId = state.flightMap.selectedFlightId = flightData.uniqueID;
            state.selectedFlightData = flightData;
            state.selectedFlight = new FR24Flight(flightData);
            state.notifyFlightUpdate();
            state.loadFlightDetails(state.markedFlightId);
            state.followFlight = true;
            state.refreshSelectedFlight();
            state.flightMap.requestFeed(MapHelper.getVisibleBounds(state.googleMap));
        }

        /**
         * Fills the route part of the info box from cab data: progress along the route, the plane
         * status image, and the departed and arriving texts. Does nothing when cabData is null.
         */
        static void updateCabInfo(MapState state, FlightData flightData, CabData cabData) {
            if (cabData != null) {
                // Progress needs both airport positions and two different IATA codes; otherwise
                // the progress bar is removed, so a flight that starts and ends at the same
                // airport shows none.
                if (cabData.getDepartureAirport().getPos() != null && cabData.getArrivalAirport().getPos() != null
                        && !cabData.getDepartureAirport().getIataCode().equals(cabData.getArrivalAirport().getIataCode())) {
                    double distanceKm = DistanceCalculator.distanceKm(cabData.getDepartureAirport().getPos(), flightData.geoPos);
                    double distanceKm2 = DistanceCalculator.distanceKm(flightData.geoPos, cabData.getArrivalAirport().getPos());
                    // Share of the path already flown: 300 km from departure and 700 km to go
                    // gives 300/1000*100 = 30; the int cast truncates, so 99.6 becomes 99, which
                    // is then raised to 100.
                    int progress = (int) (distanceKm / (distanceKm + distanceKm2) * 100.0);
                    if (progress == 99) {
                        progress = 100;
                    }
                    if (cabData.getGenericDivertedTo().isEmpty()) {
                        if (!flightData.groundTraffic && flightData.altitude != 0) {
                            short verticalSpeed = flightData.verticalSpeed;
                            // Climbing faster than 128 within 100 km of departure shows the
                            // departure image, sinking faster than -128 within 100 km of arrival
                            // the arrival image, anything else the cruising plane; ground traffic
                            // or altitude 0 gives the ground image, and a diversion overrides them
                            // all.
                            if (verticalSpeed > 128 && distanceKm >= 0.0 && distanceKm < 100.0) {
                                state.imgLargePlane.setImageResource(R.drawable.cab_plane_departure);
                            } else if (verticalSpeed < -128 && distanceKm2 >= 0.0 && distanceKm2 < 100.0) {
                                state.imgLargePlane.setImageResource(R.drawable.cab_plane_arrival);
                            } else {
                                state.imgLargePlane.setImageResource(R.drawable.cab_plane);
                            }
                        } else {
                            state.imgLargePlane.setImageResource(R.drawable.cab_plane_on_ground);
                        }
                    } else {
                        state.imgLargePlane.setImageResource(R.drawable.cab_plane_diverted);
                    }
                    // The progress value goes to a global layout listener, so it is applied once
                    // the container has been laid out.
                    state.progressFlightContainer.getViewTreeObserver()
                            .addOnGlobalLayoutListener(new FlightMapView$MapState$ProgressLayoutListener(state, progress));
                    state.selectedFlight.setProgress(progress);
                    if (!state.flightInfoBoxStyle.isProgressHidden()) {
                        state.progressFlightContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    state.progressFlightContainer.setVisibility(View.GONE);
                }
                int departureTimeReal = cabData.getTime().getDepartureTimeReal();
                String arrivalText = "";
                if (departureTimeReal > 0) {
                    TextView view = state.txtTimeDeparted;
                    String departedFormat = state.resources.getString(R.string.cab_small_departed);
                    Object[] formatArgs = new Object[1];
                    long departureSeconds = cabData.getTime().getDepartureTimeReal();
                    String elapsedText;
                    if (departureSeconds == 0L) {
                        elapsedText = "";
                    } else {
                        Calendar now = Calendar.getInstance();
                        now.setTimeZone(TimeZone.getDefault());
                        Calendar departure = Calendar.getInstance();
                        // The departure time is in epoch seconds; the UTC calendar lets the
                        // difference below be read as plain hours and minutes.
                        departure.setTimeZone(TimeZone.getTimeZone("UTC"));
                        departure.setTimeInMillis(departureSeconds * 1000L);
                        // A departure still in the future shows --:-- instead of a negative
                        // duration.
                        if (departure.getTimeInMillis() > now.getTimeInMillis()) {
                            elapsedText = "--:--";
                        } else {
                            // time elapsed since departure, read as hours and minutes in UTC
                            departure.setTimeInMillis(now.getTimeInMillis() - departure.getTimeInMillis());
                            // The difference is put into the UTC calendar as if it were a time of
                            // day, so 2 h 35 min since departure reads 02:35.
                            elapsedText = NetworkUtils.padTwoDigits(departure.get(Calendar.HOUR_OF_DAY)) + ":"
                                    + NetworkUtils.padTwoDigits(departure.get(Calendar.MINUTE));
                        }
                    }
                    formatArgs[0] = elapsedText;
                    view.setText(String.format(departedFormat, formatArgs).toUpperCase(Locale.US));
                }
                if (cabData.getTime().getArrivalTimeEstimated() > 0) {
                    TextView view = state.txtTimeArriving;
                    long arrivalSeconds = cabData.getTime().getArrivalTimeEstimated();
                    String arrivingFormat = state.resources.getString(R.string.cab_small_arriving);
                    String arrivingAgoFormat = state.resources.getString(R.string.cab_small_arriving_ago);
                    if (arrivalSeconds != 0L) {
                        // remaining is the seconds until the estimated arrival: zero or more gives
                        // the arriving text, a negative value the arrived-ago text with its sign
                        // flipped, so -600 is formatted as 600.
                        long remaining = arrivalSeconds - TimeUtils.nowUtcSeconds();
                        arrivalText = remaining >= 0L ? String.format(Locale.US, arrivingFormat, TimeUtils.formatDuration(remaining))
                                : String.format(Locale.US, arrivingAgoFormat, TimeUtils.formatDuration(-remaining));
                    }
                    view.setText(arrivalText.toUpperCase(Locale.US));
                }
                // Unless the style hides times, the row shows when at least one of the two times
                // is known; when both are 0 it is removed from layout.
                if (!state.flightInfoBoxStyle.isRouteTimesHidden()) {
                    if (cabData.getTime().getDepartureTimeReal() == 0 && cabData.getTime().getArrivalTimeEstimated() == 0) {
                        state.timeContainer.setVisibility(View.GONE);
                        return;
                    }
                    state.timeContainer.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Reconciles airport markers with the feed result: a marker stays only while its airport
         * is still in the result and pendingCount matches the last pass; otherwise it is removed,
         * and every airport left in the result gets a new marker.
         */
        static void updateAirportMarkers(MapState state, SessionState sessionState) {
            HashMap airportsByCode = sessionState.airportsByCode;
            Iterator<com.google.android.gms.maps.model.Marker> iterator = state.airportMarkers.iterator();
            int airportCount = sessionState.pendingCount;
            while (iterator.hasNext()) {
                com.google.android.gms.maps.model.Marker marker = iterator.next();
                String key = marker.getTitle();
                // Matched airports are taken out of the result so only the ones without a marker
                // remain for the add loop.
                if (airportsByCode.get(key) != null && state.airportCacheCount == airportCount) {
                    airportsByCode.remove(key);
                    continue;
                }
                marker.remove();
                iterator.remove();
            }
            for (DrawableAirport drawableAirport : (Collection<DrawableAirport>) airportsByCode.values()) {
                com.google.android.gms.maps.model.Marker marker;
                // The selected airport is drawn active with its info window open; in route mode
                // only the two pinned airports get markers, otherwise every airport does.
                if (state.selectedAirport != null && drawableAirport.iata.contentEquals(state.selectedAirportIata)) {
                    marker = MapHelper.addAirportMarker(state.googleMap, drawableAirport.pos, drawableAirport, true, airportCount,
                            state.airportIcon, state.airportIconSmall, state.airportIconActive, state.airportIconActiveSmall);
                    marker.showInfoWindow();
                } else if (state.flightMap.routeMode) {
                    if (!state.pinnedAirportIata.equals(drawableAirport.iata) && !state.pinnedAirportIata2.equals(drawableAirport.iata)) {
                        marker = null;
                    } else {
                        marker = MapHelper.addAirportMarker(state.googleMap, drawableAirport.pos, drawableAirport, false, airportCount,
                                state.airportIcon, state.airportIconSmall, state.airportIconActive, state.airportIconActiveSmall);
                    }
                } else {
                    marker = MapHelper.addAirportMarker(state.googleMap, drawableAirport.pos, drawableAirport, false, airportCount,
                            state.airportIcon, state.airportIconSmall, state.airportIconActive, state.airportIconActiveSmall);
                }
                if (marker != null) {
                    state.airportMarkers.add(marker);
                }
            }
            airportsByCode.clear();
            // Kept so the next pass can tell whether the count changed.
            state.airportCacheCount = airportCount;
        }

        /**
         * Copies each colour from flightInfoBoxStyle onto the info box views and sets the progress
         * and time visibility; it needs createView's views and a non-null style.
         */
        private void applyHeaderColors() {
            this.headerContainer.setBackgroundColor(this.flightInfoBoxStyle.getHeaderBackgroundColor());
            this.txtFlightNumber.setTextColor(this.flightInfoBoxStyle.getHeaderFlightTitleColor());
            this.txtFlightNumber2.setTextColor(this.flightInfoBoxStyle.getHeaderSecondaryFlightTitleColor());
            this.txtAirline.setTextColor(this.flightInfoBoxStyle.getHeaderAirlineNameColor());
            this.txtAirlineOperated.setTextColor(this.flightInfoBoxStyle.getHeaderOperatedByAirlineNameColor());
            this.mainFlightBackground.setBackgroundColor(this.flightInfoBoxStyle.getSeparatorColor());
            this.mainFlightBackground2.setBackgroundColor(this.flightInfoBoxStyle.getSeparatorColor());
            this.boxFlightTopLeft.setBackgroundColor(this.flightInfoBoxStyle.getBackgroundColor());
            this.boxFlightTopRight.setBackgroundColor(this.flightInfoBoxStyle.getBackgroundColor());
            this.txtAircraft.setBackgroundColor(this.flightInfoBoxStyle.getBackgroundColor());
            this.boxFlightBottomRight.setBackgroundColor(this.flightInfoBoxStyle.getBackgroundColor());
            this.txtFromIata.setTextColor(this.flightInfoBoxStyle.getRouteTextColor());
            this.txtFromCityName.setTextColor(this.flightInfoBoxStyle.getRouteTextColor());
            this.txtToIata.setTextColor(this.flightInfoBoxStyle.getRouteTextColor());
            this.txtToCity.setTextColor(this.flightInfoBoxStyle.getRouteTextColor());
            this.txtAltitude.setTextColor(this.flightInfoBoxStyle.getBoxPrimaryTextColor());
            this.txtSpeed.setTextColor(this.flightInfoBoxStyle.getBoxPrimaryTextColor());
            this.txtRegistration.setTextColor(this.flightInfoBoxStyle.getBoxPrimaryTextColor());
            this.txtAircraft.setTextColor(this.flightInfoBoxStyle.getBoxPrimaryTextColor());
            this.txtAltitudeTitle.setTextColor(this.flightInfoBoxStyle.getBoxSecondaryTextColor());
            this.txtSpeedTitle.setTextColor(this.flightInfoBoxStyle.getBoxSecondaryTextColor());
            this.txtRegistrationTitle.setTextColor(this.flightInfoBoxStyle.getBoxSecondaryTextColor());
            this.txtTimeArriving.setTextColor(this.flightInfoBoxStyle.getRouteTimesColor());
            this.txtTimeDeparted.setTextColor(this.flightInfoBoxStyle.getRouteTimesColor());
            Drawable background = this.imgLargePlane.getDrawable();
            // Drawables are wrapped before tinting so setTintList works on every API level
            // DrawableCompat supports, and the wrapped drawable is put back on the view.
            if (background != null && (background = DrawableCompat.wrap(background)) != null) {
                DrawableCompat.setTintList(background, ColorStateList.valueOf(this.flightInfoBoxStyle.getStatusTintColor()));
                this.imgLargePlane.setImageDrawable(background);
            }
            Drawable back = this.imgLargePlane.getBackground();
            if (back != null && (back = DrawableCompat.wrap(back)) != null) {
                DrawableCompat.setTintList(back, ColorStateList.valueOf(this.flightInfoBoxStyle.getStatusBackgroundColor()));
                this.imgLargePlane.setBackground(back);
            }
            this.progressFlightBackground.setBackgroundColor(this.flightInfoBoxStyle.getProgressTrackTintColor());
            this.progressFlight.setBackgroundColor(this.flightInfoBoxStyle.getProgressTintColor());
            background = this.imgDistanceAircraft.getDrawable();
            if (background != null && (background = DrawableCompat.wrap(background)) != null) {
                DrawableCompat.setTintList(background, ColorStateList.valueOf(this.flightInfoBoxStyle.getProgressSliderTintColor()));
                this.imgDistanceAircraft.setImageDrawable(background);
            }
            // 8 is View.GONE and 0 is View.VISIBLE.
            if (this.flightInfoBoxStyle.isProgressHidden()) {
                this.progressFlightContainer.setVisibility(8);
            } else {
                this.progressFlightContainer.setVisibility(0);
            }
            if (this.flightInfoBoxStyle.isRouteTimesHidden()) {
                this.timeContainer.setVisibility(8);
            } else {
                this.timeContainer.setVisibility(0);
            }
        }

        /**
         * Draws a two-point geodesic polyline, so a long segment follows the earth's curve rather
         * than a straight screen line; callers keep the returned polyline to remove it later.
         */
        final com.google.android.gms.maps.model.Polyline addRouteSegment(LatLng latLng, LatLng latLng2, float width, int color) {
            LatLng latLng3 = new LatLng(latLng.latitude, latLng.longitude);
            LatLng latLng4 = new LatLng(latLng2.latitude, latLng2.longitude);
            com.google.android.gms.maps.model.PolylineOptions poly = new com.google.android.gms.maps.model.PolylineOptions().add(latLng3).add(latLng4).geodesic(true).width(width).color(color);
            return this.googleMap.addPolyline(poly);
        }

        /**
         * Reads an aircraft side view from the app's assets by upper-cased type code, and a
         * missing file is printed and gives null. The image is treated as 320 dpi and scaled to
         * the screen, 1.5 times on a 480 dpi display.
         */
        final Bitmap loadSideView(String iata, String group) {
            DebugLog.debug("SIDEVIEW: Aircraft: " + iata + " Group: " + group);
            AssetManager am = this.resources.getAssets();
            InputStream stream;
            try {
                stream = am.open("new_common_binaries/sideviews/" + iata.toUpperCase(Locale.US) + ".jpg");
            } catch (IOException e) {
                e.printStackTrace();
                stream = null;
            }
            if (stream == null) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inDensity = 320;
            options.inTargetDensity = this.densityDpi;
            return BitmapFactory.decodeStream(stream, null, options);
        }

        /**
         * Shows or hides the photo and custom-view containers for the photo setting, where only
         * NONE removes the photo area, and then applies the location layer.
         */
        final void applySettings() {
            DebugLog.debug("applySettings");
            switch (this.photoSetting) {
                case JETPHOTO: {
                    this.photoContainer.setVisibility(View.VISIBLE);
                    this.customViewContainer.setVisibility(View.GONE);
                    break;
                }
                case SIDEVIEW: {
                    this.photoContainer.setVisibility(View.VISIBLE);
                    this.customViewContainer.setVisibility(View.GONE);
                    break;
                }
                case NONE: {
                    this.photoContainer.setVisibility(View.GONE);
                    this.customViewContainer.setVisibility(View.GONE);
                    break;
                }
                case CUSTOMVIEW: {
                    this.photoContainer.setVisibility(View.VISIBLE);
                    this.customViewContainer.setVisibility(View.VISIBLE);
                    break;
                }
                default:
                    break;
            }
            // The exception is printed and ignored, so a refused location layer leaves the other
            // settings applied.
            try {
                this.googleMap.setMyLocationEnabled(this.myLocationVisible);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Three cases: with no map view yet the region is stored for later; with a ready map it
         * moves or animates now; otherwise the move waits for getMapAsync.
         */
        final void setMapRegion2(final double lat, final double lng, final float zoom, final boolean animate) {
            MapView mapView = this.mapView;
            if (mapView == null) {
                this.pendingLat = lat;
                this.pendingLng = lng;
                this.pendingZoom = zoom;
                this.pendingAnimate = animate;
                return;
            }
            com.google.android.gms.maps.GoogleMap googleMap = this.googleMap;
            if (googleMap != null) {
                if (animate) {
                    googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom));
                    return;
                }
                googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom));
                return;
            }
            mapView.getMapAsync(new com.google.android.gms.maps.OnMapReadyCallback() {
                @Override
                public final void onMapReady(com.google.android.gms.maps.GoogleMap map) {
                    if (animate) {
                        map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom));
                        return;
                    }
                    map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom));
                }
            });
        }

        /**
         * Starts the photo at 20 percent size and grows it to full size with the overshoot
         * interpolator; delay 0 starts at once, anything else posts through handler after that
         * many milliseconds.
         */
        final void animatePhoto(int delay) {
            this.photoContainer.setScaleX(0.2f);
            this.photoContainer.setScaleY(0.2f);
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f);
            final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this.photoContainer, scaleX, scaleY);
            animator.setInterpolator(this.overshootInterpolator);
            if (delay == 0) {
                this.photoContainer.setVisibility(0);
                animator.start();
                return;
            }
            this.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    MapState.this.photoContainer.setVisibility(0);
                    animator.start();
                }
            }, delay);
        }

        /**
         * Colours are applied only for a non-null style; the style is stored either way.
         */
        final void setFlightInfoBoxStyle2(FR24FlightInfoBoxStyle style) {
            this.flightInfoBoxStyle = style;
            if (style != null) {
                this.applyHeaderColors();
            }
        }

        /**
         * Writes altitude, speed, flight number and registration into the info box; with a flight
         * number the second title shows "/" and the callsign, without one the callsign takes the
         * main title.
         */
        final void setFlightData(FlightData flightData) {
            this.txtAltitude.setText(this.unitFormatter.formatAltitude(flightData.altitude));
            this.txtSpeed.setText(this.unitFormatter.formatSpeed(flightData.speed));
            String flightNumber = flightData.flightNumber;
            if (flightNumber != null && !flightNumber.isEmpty()) {
                this.txtFlightNumber.setText(flightData.flightNumber);
                this.txtFlightNumber2.setText("/" + flightData.callSign);
            } else {
                this.txtFlightNumber.setText(flightData.callSign);
            }
            // An empty registration leaves the R.string.na text that clearFlightViews set.
            if (!flightData.registration.isEmpty()) {
                this.txtRegistration.setText(flightData.registration);
            }
        }

        final void setMobileSettings(MobileSettingsData settings) {
            this.mobileSettings = settings;
            this.searchUrlPrefix = this.feedScheme + settings.urls.search.freemium + "?query=";
            this.planeListUrl = this.feedScheme + settings.urls.feed.planeList;
            this.planeDetailUrl = this.feedScheme + settings.urls.feed.planeDetail + "?flight=";
            this.airportListUrl = this.feedScheme + settings.urls.feed.airportList;
            MobileSettingsData.MapSettings mapSettings = settings.map;
            this.lapsedCoverageSeconds = mapSettings.lapsedCoverageSeconds;
            this.trailColour = AltitudeColorMap.getInstance(mapSettings.trailColourByMeters);
            this.airportCacheTimestamp = settings.cache.airportCacheTimestamp;
            // airportVersion is the airport data version stored on the device, with the given
            // number used when nothing has been stored yet.
            this.airportVersion = this.preferences.getInt("airportVersion", 1506038410);
            // The feed's plane list is where the proxy's requests go.
            if (this.flightMap != null) {
                this.flightMap.feedServer = this.planeListUrl;
            }
        }

        /**
         * The mobile settings' URL is a setting (config_feed_settings_url, with the server port
         * filled in like config.AppConfig's URLs); the feed URLs the settings give as host and
         * path get its scheme.
         */
        final void useSettingsUrl(Resources resources) {
            this.settingsUrl = resources.getString(R.string.config_feed_settings_url)
                    .replace("%1$d", String.valueOf(resources.getInteger(R.integer.config_server_port)));
            this.feedScheme = android.net.Uri.parse(this.settingsUrl).getScheme() + "://";
        }

        /**
         * Fetches the mobile settings (AirportSettingsTask): once they are in, the feed can start
         * and onSdkInitialized is told; without them it is told of the error.
         */
        final void fetchSettings() {
            // Needs the proxy from start, since the task runs on its feed executor and receives
            // it; the callback's onStart is the path taken without settings.
            this.flightMap.feedExecutor.execute(new AirportSettingsTask(this.flightMap, this.settingsUrl, new MobileSettingsCallback() {
                @Override
                public void onStart() {
                    DebugLog.info("No mobile settings");
                    if (MapState.this.onSdkInitialized != null) {
                        MapState.this.onSdkInitialized.onError();
                    }
                }

                @Override
                public void onSettingsLoaded(MobileSettingsData settings) {
                    MapState.this.setMobileSettings(settings);
                    MapState.this.startFeed();
                    if (MapState.this.onSdkInitialized != null) {
                        MapState.this.onSdkInitialized.onInitialized();
                    }
                }
            }));
        }

        /**
         * Starts the feed for the visible area once both the map object and the settings are
         * there (in route mode the feed starts when the flight is selected).
         */
        final void startFeed() {
            // Each guard is a precondition still missing; resume and onSettingsLoaded both call
            // this, so the feed begins at whichever call finds them all in place.
            if (this.googleMap == null || this.flightMap == null || this.mobileSettings == null || this.flightMap.routeMode) {
                return;
            }
            this.flightMap.configure(this.estimations, this.airportsVisible);
            this.flightMap.addFeedListener(this.flightUpdateTask);
            this.flightMap.start();
        }

        /**
         * Extends the selected flight's trail only when cab data exists and more than five
         * segments are drawn: the last segment's end points are read, it is removed, and new
         * segments replace it, the flown part up to pos and, with a known arrival position, the
         * rest to its second point.
         */
        final void updateTrail(LatLng pos, int altitude) {
            if (this.cabData == null) {
                return;
            }
            if (this.routeSegments.size() > 5) {
                ArrayList<com.google.android.gms.maps.model.Polyline> segments = this.routeSegments;
                segments.get(segments.size() - 1).remove();
                ArrayList<com.google.android.gms.maps.model.Polyline> segments2 = this.routeSegments;
                List coords = segments2.get(segments2.size() - 1).getPoints();
                // stale positions are drawn with the lapsed-coverage colour
                int color = TimeUtils.nowUtcSeconds() - this.cabData.lastTimestamp > this.lapsedCoverageSeconds
                        ? Integer.MIN_VALUE : this.trailColour.getColorForAltitude(altitude);
                // With lapsedCoverageSeconds at 300 and the last timestamp 400 s ago the new
                // segment gets the stale colour; at 100 s ago it gets the colour for its altitude.
                this.routeSegments.add(addRouteSegment((LatLng) coords.get(0), pos, this.routeWidth, color));
                if (this.cabData.getArrivalAirport().getPos() != null) {
                    this.routeSegments.add(addRouteSegment(pos, (LatLng) coords.get(1), this.routeWidth, Integer.MIN_VALUE));
                }
            }
        }

        /**
         * Loads the highlighted icon for the selected flight: an "EC" aircraft group gets the
         * two-frame pair, any other a single icon, and the callback applies it to the marker with
         * the same id; selectedFlightData must be set.
         */
        final void loadFlightDetails(String flightId) {
            if (this.selectedFlightData.aircraftGroup.contentEquals("EC")) {
                this.flightMap.loadIconPair(true, this.selectedFlightData, new PlaneImagesCallback(flightId, true));
                return;
            }
            this.flightMap.loadIcon(true, this.selectedFlightData, new ImageCallback(flightId, true));
        }

        /**
         * Rebuilds the info box for selectedFlightData from scratch and starts the trace download;
         * with no selection it returns at once.
         */
        final void refreshSelectedFlight() {
            if (this.selectedFlightData == null) {
                return;
            }
            if (this.onFlightSelected != null) {
                this.onFlightSelected.onFlightSelected(this.selectedFlight);
            }
            if (this.flightInfoBoxStyle != null) {
                this.applyHeaderColors();
            }
            this.clearFlightViews();
            FlightData flightData = this.selectedFlightData;
            if (!flightData.aircraft.isEmpty()) {
                this.txtAircraft.setText(flightData.aircraft);
            }
            // IATA codes are accepted only at exactly three characters; anything else, an empty
            // code included, shows the R.string.na text.
            if (flightData.from.length() == 3) {
                this.txtFromIata.setText(flightData.from);
            } else {
                this.txtFromIata.setText(R.string.na);
            }
            if (flightData.to.length() == 3) {
                this.txtToIata.setText(flightData.to);
            } else {
                this.txtToIata.setText(R.string.na);
            }
            if (flightData.groundTraffic || flightData.altitude == 0) {
                this.imgLargePlane.setImageResource(R.drawable.cab_plane_on_ground);
            }
            this.setFlightData(this.selectedFlightData);
            // The map gets 114 dp of bottom padding so its controls and centre sit above the shown
            // info box; deselectFlight sets it back to 0.
            if (this.flightInfoBoxEnabled) {
                this.cabInnerTop.setVisibility(View.VISIBLE);
                this.googleMap.setPadding(0, 0, 0, NetworkUtils.dpToPx(114, this.density));
            }
            DebugLog.debug("getTrace " + this.markedFlightId);
            FlightFeedProxy flightFeedProxy = this.flightMap;
            String planeDetailUrl = this.planeDetailUrl;
            String markedFlightId = this.markedFlightId;
            int lapsedCoverageSeconds = this.lapsedCoverageSeconds;
            AltitudeColorMap altitudeColorMap = this.trailColour;
            FlightMapView$MapState$TraceCallback traceCallback = new FlightMapView$MapState$TraceCallback(this);
            // The trace fetch runs on the proxy's trace executor with the plane detail URL, the
            // coverage and colour settings and the client id, and TraceCallback takes its result
            // back to this state.
            CabDataFetchTask fetchTask = new CabDataFetchTask(flightFeedProxy.handler, flightFeedProxy.requestClient, planeDetailUrl,
                    markedFlightId, lapsedCoverageSeconds, altitudeColorMap, traceCallback, flightFeedProxy.clientId);
            flightFeedProxy.traceExecutor.execute(fetchTask);
        }

        /**
         * Looks the flight up first through the proxy's details and, when that has no data, asks
         * the plane list for that one id; either way a hit is selected on a handler, and in route
         * mode the feed is started for it.
         */
        final void searchFlightId(final String flightId) {
            DebugLog.debug("searchFlightId " + flightId);
            this.flightMap.fetchFlightDetails(flightId, new FlightDataCallback() {
                @Override
                public final void onSuccess(final FlightData data) {
                    if (data != null) {
                        // The selection waits one second on a Handler bound to the thread running
                        // onSuccess, which therefore needs a looper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                selectFlight(MapState.this, data);
                                FlightFeedProxy feedProxy = MapState.this.flightMap;
                                if (feedProxy.routeMode) {
                                    feedProxy.addFeedListener(MapState.this.flightUpdateTask);
                                    MapState.this.flightMap.start();
                                }
                            }
                        }, 1000L);
                        return;
                    }
                    // For an id X the request becomes the plane list URL with
                    // ?array=1&flight_id=X&flags=0x1FFFF, then clientId, clientVersion=20008 and
                    // device=android appended.
                    String url = MapState.this.planeListUrl + "?array=1&flight_id=" + flightId;
                    String urlWithFlags = url + "&flags=0x1FFFF";
                    DebugLog.debug("Searching flight: " + urlWithFlags);
                    FlightFeedProxy flightMap = MapState.this.flightMap;
                    FlightFeedLoader jsonFeedLoader = new FlightFeedLoader();
                    FeedCallback downloadCallback = new FeedCallback() {
                        @Override
                        public final void onError(String message, Exception exc) {
                            DebugLog.debug(message);
                        }

                        @Override
                        public final void onFlights(final HashMap flightsById, int pendingCount) {
                            MapState.this.handler.post(new Runnable() {
                                @Override
                                public final void run() {
                                    // Only a result with exactly one entry, keyed by the requested
                                    // id, is selected; any other result is ignored without a
                                    // callback.
                                    if (flightsById.size() == 1) {
                                        FlightData flightData = (FlightData) flightsById.get(flightId);
                                        if (flightData != null) {
                                            selectFlight(MapState.this, flightData);
                                            FlightFeedProxy feedProxy = MapState.this.flightMap;
                                            if (feedProxy.routeMode) {
                                                feedProxy.addFeedListener(MapState.this.flightUpdateTask);
                                                MapState.this.flightMap.start();
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    };
                    String requestUrl = urlWithFlags + "&clientId=" + flightMap.clientId + "&clientVersion=20008&device=android";
                    flightMap.feedExecutor.execute(new AirportFeedTask(flightMap, jsonFeedLoader, requestUrl, downloadCallback));
                }
            });
        }

        /**
         * Undoes a selection: notifies the listener, restores the marker's normal icon, removes
         * the trail, turns a highlighted airport marker back to normal, and clears the selection
         * fields and padding. showFlight calls it before every lookup, with or without a
         * selection.
         */
        final void deselectFlight() {
            if (this.selectedFlight != null && this.onFlightSelected != null) {
                this.onFlightSelected.onFlightDeselected();
            }
            this.followFlight = false;
            this.clearFlightViews();
            this.cabInnerTop.setVisibility(View.GONE);
            // The normal, non-highlighted icon is loaded for the old id so its marker no longer
            // looks selected.
            if (this.markedFlightId.length() != 0) {
                String old = this.markedFlightId;
                if (this.selectedFlightData.aircraftGroup.contentEquals("EC")) {
                    this.flightMap.loadIconPair(false, this.selectedFlightData, new PlaneImagesCallback(old, false));
                } else {
                    this.flightMap.loadIcon(false, this.selectedFlightData, new ImageCallback(old, false));
                }
            }
            if (this.routeSegments != null) {
                for (com.google.android.gms.maps.model.Polyline segment : this.routeSegments) {
                    segment.remove();
                }
                this.routeSegments.clear();
            }
            if (this.selectedAirport != null) {
                String iata = this.selectedAirport.iata;
                AirportData airport = this.flightMap.findAirport(iata);
                for (com.google.android.gms.maps.model.Marker marker : this.airportMarkers) {
                    // Airport markers are found by an iata/ part in their snippet; the first match
                    // is replaced by an inactive marker at the same spot and the loop stops, so
                    // the list is not iterated further after being changed.
                    if (marker.getSnippet().contains(iata + "/")) {
                        LatLng position = marker.getPosition();
                        marker.remove();
                        this.airportMarkers.remove(marker);
                        com.google.android.gms.maps.model.Marker airportMarker = MapHelper.addAirportMarker(this.googleMap, position, new DrawableAirport(airport), false,
                                this.airportCacheCount, this.airportIcon, this.airportIconSmall, this.airportIconActive, this.airportIconActiveSmall);
                        this.airportMarkers.add(airportMarker);
                        break;
                    }
                }
            }
            this.selectedAirport = null;
            this.selectedAirportIata = "";
            this.cabData = null;
            this.markedFlightId = "";
            this.selectedFlightData = null;
            this.selectedFlight = null;
            // Listeners get one update with null for the cleared selection.
            this.notifyFlightUpdate();
            if (this.googleMap != null) {
                this.googleMap.setPadding(0, 0, 0, 0);
            }
            if (this.flightMap != null && !this.flightMap.routeMode) {
                this.flightMap.selectedFlightId = null;
            }
        }

        final void notifyFlightUpdate() {
            if (this.onFlightUpdate != null) {
                this.onFlightUpdate.onUpdate(this.selectedFlight);
            }
        }

        /**
         * Drops the filter in state and proxy, then reloads the visible area so flights hidden by
         * the filter can come back.
         */
        final void resetFilter() {
            this.filterGroup = null;
            if (this.flightMap != null) {
                this.flightMap.setFilter(null);
                this.flightMap.configure(this.estimations, this.airportsVisible);
                this.flightMap.requestFeed(MapHelper.getVisibleBounds(this.googleMap));
            }
        }

        /**
         * Blanks the info box: texts emptied, photo and progress hidden but kept in layout, and
         * the time row hidden or removed depending on the style; it needs a non-null
         * flightInfoBoxStyle.
         */
        final void clearFlightViews() {
            this.txtFlightNumber.setText("");
            this.txtFlightNumber2.setText("");
            this.txtAirline.setText("");
            this.txtAirline.setVisibility(View.VISIBLE);
            this.txtAirlineOperated.setText("");
            this.txtAirlineOperated.setVisibility(View.GONE);
            this.txtAircraft.setText("");
            this.txtAltitude.setText("");
            this.txtSpeed.setText("");
            this.txtFromCityName.setText("");
            this.txtToCity.setText("");
            this.txtRegistration.setText(R.string.na);
            this.txtFromIata.setText("");
            this.txtToIata.setText("");
            this.photoContainer.setVisibility(View.INVISIBLE);
            this.txtCopyright.setText("");
            this.txtCopyright.setVisibility(View.GONE);
            this.progressFlight.setVisibility(View.INVISIBLE);
            this.progressFlightBackground.setVisibility(View.INVISIBLE);
            this.imgDistanceAircraft.setVisibility(View.INVISIBLE);
            if (!this.flightInfoBoxStyle.isRouteTimesHidden()) {
                this.timeContainer.setVisibility(View.INVISIBLE);
            } else {
                this.timeContainer.setVisibility(View.GONE);
            }
            this.txtTimeArriving.setText("");
            this.txtTimeDeparted.setText("");
            this.imgLargePlane.setImageResource(R.drawable.cab_plane);
        }

        /**
         * Asks the proxy for the visible area, doing nothing while paused or before the proxy and
         * the map object exist.
         */
        final class UpdateRunnable implements Runnable {
            private UpdateRunnable() {
            }

            @Override
            public final void run() {
                MapState mapState = MapState.this;
                if (!mapState.paused) {
                    FlightFeedProxy flightMap = mapState.flightMap;
                    if (flightMap != null) {
                        com.google.android.gms.maps.GoogleMap googleMap = mapState.googleMap;
                        if (googleMap != null) {
                            flightMap.requestFeed(MapHelper.getVisibleBounds(googleMap));
                        }
                    }
                }
            }
        }

        // Carries the flight id so the loaded icon is applied to the matching drawable flight
        final class ImageCallback implements BitmapCallback {
            final String flightId;
            final boolean highlight;

            ImageCallback(String flightId, boolean highlight) {
                this.flightId = flightId;
                this.highlight = highlight;
            }

            /**
             * The first flight with the matching id gets the icon on its marker and in
             * planeBitmap, which onFrame and onUpdate read; a flight no longer on the map is
             * skipped.
             */
            @Override
            public final void onBitmapLoaded(Bitmap bitmap) {
                for (DrawableFlight drawableFlight : MapState.this.drawableFlights) {
                    if (drawableFlight.flightId.contentEquals(this.flightId)) {
                        drawableFlight.marker.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap));
                        drawableFlight.planeBitmap = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap);
                        break;
                    }
                }
            }
        }

        // Carries the flight id so both animation frames are applied to the matching drawable flight
        final class PlaneImagesCallback implements BitmapPairCallback {
            final String flightId;
            final boolean highlight;

            PlaneImagesCallback(String flightId, boolean highlight) {
                this.flightId = flightId;
                this.highlight = highlight;
            }

            @Override
            public final void onBitmapsLoaded(Bitmap bitmap, Bitmap bitmapFrame2) {
                for (DrawableFlight drawableFlight : MapState.this.drawableFlights) {
                    if (!drawableFlight.flightId.contentEquals(this.flightId)) {
                        continue;
                    }
                    drawableFlight.marker.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap));
                    drawableFlight.planeBitmap = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap);
                    // The second frame is what onFrame shows on alternate passes.
                    drawableFlight.planeBitmapFrame2 = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmapFrame2);
                    // Only a highlighted pair also passes 1.0F to setAlpha.
                    if (this.highlight) {
                        drawableFlight.marker.setAlpha(1.0F);
                    }
                    break;
                }
            }
        }

        interface VisibilityCallback {
            void onShown();

            void onHidden();
        }
    }
}
