/*
 * Central state for the live flight map. It holds the merged flight list under a shared lock,
 * builds feed URLs from the filter and source settings, and schedules downloads on executors while
 * delivering results back on one Handler. A RepeatingTimer calls onTick, which calls triggerFeed
 * and can notify frame listeners. triggerFeed throttles to the feed interval and queues one
 * FlightFeedTask at a time. feedCallback then merges the answer into flights, picks the icon level
 * and calls onRefresh on the listeners. start needs feedServer set, and until configure runs every
 * source flag stays false.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import android.util.LruCache;

import com.dalrevio.sdk.FR24SettingsEstimations;
import com.dalrevio.sdk.internal.entity.AirportData;
import com.dalrevio.sdk.internal.entity.AnchorPoint;
import com.dalrevio.sdk.internal.entity.DrawableAirport;
import com.dalrevio.sdk.internal.entity.FlightData;
import com.dalrevio.sdk.internal.entity.FlightLatLngBounds;
import com.dalrevio.sdk.internal.filters.FilterGroup;
import com.google.android.gms.maps.model.LatLng;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class FlightFeedProxy
        implements TickListener {
    /**
     * Appended as clientId to feed and search URLs; it stays empty until the caller sets it.
     */
    String clientId = "";
    /**
     * Merged flight list. configure, copyFlight, feedCallback and FlightIconTask all touch it
     * inside synchronized(lock).
     */
    ArrayList flights = new ArrayList();
    /**
     * Notified on the handler thread; addFeedListener keeps each listener at most once.
     */
    ArrayList feedListeners = new ArrayList();
    private boolean airEnabled;
    private boolean glidersEnabled;
    private boolean gndEnabled;
    private boolean vehiclesEnabled;
    private boolean adsbEnabled;
    private boolean mlatEnabled;
    private boolean flarmEnabled;
    private boolean faaEnabled;
    private boolean estimatedEnabled;
    /**
     * Age limit in seconds sent as maxage. configure sets it from the estimation choice; for
     * example MIN_30 gives 1800.
     */
    private int maxAge;
    private ArrayList airports = new ArrayList();
    private RepeatingTimer refreshTask = null;
    /**
     * Created on the thread that constructs the proxy, so every posted callback runs on that
     * thread's looper.
     */
    Handler handler = new Handler();
    /**
     * When true, onTick posts a FeedListenerNotifier on every tick.
     */
    boolean notifyListeners;
    final Object lock = new Object();
    /**
     * Passed to getBoundingBox when the feed URL is built.
     */
    float zoomLevel = -1.0f;
    /**
     * Minimum gap between timer-driven feeds; delayed triggers skip this check.
     */
    private int feedIntervalMs = 8000;
    /**
     * Milliseconds from System.nanoTime, set when a feed succeeds. The value 0 makes the first
     * tick fetch at once.
     */
    long lastFeedTime = 0L;
    String feedServer;
    private String filterUrl;
    private boolean filterActive;
    /**
     * 300, or 500 in high density. It caps both the limit sent in the URL and the number of icons
     * FlightIconTask builds.
     */
    int flightLimit;
    String selectedFlightId;
    /**
     * 0 or 1. It is recomputed after each feed from the flight counts and passed to the icon
     * factory.
     */
    int iconLevel = 0;
    boolean flightIdMode = false;
    boolean configured;
    boolean withIcons;
    boolean firstStart = true;
    private SearchTask searchTask = null;
    /**
     * Holds at most 20 bitmaps, because LruCache counts entries when sizeOf is not overridden.
     */
    LruCache<String, Bitmap> iconCache = new LruCache<>(20);
    private DelayedFeedTrigger delayedTrigger = new DelayedFeedTrigger();
    /**
     * Time of the last onTick in milliseconds; each tick advances it by exactly the measured gap.
     */
    private long lastTriggerTime;
    private FlightFeedTask feedTask;

    /**
     * Loads the airport list once here; findAirport and fillAirports search only this list.
     * maxVisible is derived from the screen size.
     */
    FlightFeedProxy(boolean highDensity, Context context, MarkerIconFactory imageProvider) {
        AircraftTypeMatcher.loadAssignments(context.getResources());
        this.feedExecutor = Executors.newFixedThreadPool(4);
        this.requestClient = new DefaultRequestClient();
        this.airports = AirportLoader.loadAirports(context);
        this.highDensity = highDensity;
        this.imageProvider = imageProvider;
        this.feedTaskExecutor = Executors.newSingleThreadExecutor();
        this.airportExecutor = Executors.newSingleThreadExecutor();
        this.bounds = new FlightLatLngBounds(new LatLng(0.0, 0.0), new LatLng(0.0, 0.0));
        this.feedLoader = new FlightFeedLoader();
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Width times height in inches gives a screen area. For example, 2.5 in by 5 in gives
        // 12.5, which is truncated to 12 and tripled to 36 airports.
        double screenInches = (metrics.widthPixels / metrics.xdpi) * (metrics.heightPixels / metrics.ydpi);
        this.maxVisible = 3 * ((int) screenInches);
        DebugLog.info("FlightradarServiceProxy created");
    }

    private void drainFeedListeners() {
        for (Object feedListener1 : this.feedListeners) {
        }
    }

    /**
     * Reuses a single timer and points it at this proxy and handler on every call, so start can
     * post it.
     */
    final RepeatingTimer getRefreshTask() {
        if (this.refreshTask == null) {
            this.refreshTask = new RepeatingTimer();
        }
        this.refreshTask.handler = this.handler;
        this.refreshTask.listener = this;
        return this.refreshTask;
    }

    /**
     * Linear search by IATA code. It returns the first match, or null when none matches; a null
     * argument also gives null.
     */
    final AirportData findAirport(String iata) {
        for (AirportData airport : (ArrayList<AirportData>) this.airports) {
            if (!airport.getIata().equals(iata)) continue;
            return airport;
        }
        return null;
    }

    /**
     * Clears the flight list under the lock, then turns on every source and category. It maps the
     * estimation choice to maxAge in seconds: 300 when disabled, 900, 1800, 3600 or 7200 for the
     * minute options, and 14400 for any other value.
     */
    final void configure(FR24SettingsEstimations estimations, boolean showArrowtips) {
        Object object = this.lock;
        synchronized (object) {
            this.flights.clear();
        }
        // withIcons decides whether FlightIconTask also adds airports to the session.
        this.configured = true;
        this.withIcons = showArrowtips;
        this.flightLimit = 300;
        if (this.highDensity) {
            this.flightLimit = 500;
        }
        this.adsbEnabled = true;
        this.mlatEnabled = true;
        this.flarmEnabled = true;
        this.faaEnabled = true;
        this.estimatedEnabled = true;
        switch (estimations) {
            case DISABLED: {
                this.maxAge = 300;
                break;
            }
            case MIN_15: {
                this.maxAge = 900;
                break;
            }
            case MIN_30: {
                this.maxAge = 1800;
                break;
            }
            case MIN_60: {
                this.maxAge = 3600;
                break;
            }
            case MIN_120: {
                this.maxAge = 7200;
                break;
            }
            default: {
                this.maxAge = 14400;
            }
        }
        this.airEnabled = true;
        this.gndEnabled = true;
        this.vehiclesEnabled = true;
        this.glidersEnabled = true;
    }

    /**
     * Stores the new bounds and abandons any running feed by clearing feedInProgress and
     * interrupting its thread. It then posts a delayed trigger so the new area is fetched even if
     * the interval has not passed. Without feedServer it only logs and keeps the old bounds.
     */
    final void requestFeed(FlightLatLngBounds latLngBounds) {
        if (this.feedServer == null) {
            DebugLog.info("Request feed without feedServer set!");
            return;
        }
        this.bounds = latLngBounds;
        if (this.feedInProgress) {
            // The flag is cleared first so the posted trigger can start a fresh task instead of
            // being blocked by the old one.
            this.feedInProgress = false;
            if (this.feedTask != null) {
                if (this.feedTask.thread != null) {
                    this.feedTask.thread.interrupt();
                } else {
                    DebugLog.debug("Feedtask thread is null");
                }
            }
        }
        this.handler.post(new FeedTriggerTask(this));
    }

    /**
     * Concatenates each filter's URL fragment into filterUrl in list order; null turns filtering
     * off. An empty group sets filterActive with an empty string, which adds nothing to the URL.
     */
    final void setFilter(FilterGroup filters) {
        int i;
        if (filters != null) {
            this.filterActive = true;
            StringBuilder filterSB = new StringBuilder();
            for (i = 0; i < filters.filters.size(); ++i) {
                filterSB.append(filters.filters.get(i).getFilterUrl());
            }
            this.filterUrl = filterSB.toString();
        } else {
            this.filterActive = false;
            this.filterUrl = null;
        }
    }

    /**
     * Interrupts a previous search thread that is still alive, appends the client parameters and
     * runs the new task on the shared feed executor. baseUrl must already contain a query part,
     * because the parameters are appended with &. The query goes to SearchTask separately and is
     * not put in the URL.
     */
    final void startSearch(String query, String baseUrl, SearchFeedLoader searchType, SearchCallback callback) {
        if (this.searchTask != null && this.searchTask.thread != null && this.searchTask.thread.isAlive()) {
            this.searchTask.thread.interrupt();
        }
        String url = baseUrl 
                + "&clientId=" + this.clientId;
        url = url + "&clientVersion=20008";
        url = url + "&device=android";
        SearchTask newTask = new SearchTask(query, searchType, this.requestClient, url, callback);
        this.feedExecutor.execute((Runnable)newTask);
        this.searchTask = newTask;
    }

    /**
     * Copies the flight on a pool thread under the lock and posts the result to the handler. An
     * unknown or null id gives onSuccess(null), not an error.
     */
    final void fetchFlightDetails(final String flightId, final FlightDataCallback flightDetailsCallback) {
        this.feedExecutor.execute(new Runnable() {
            public final void run() {
                final FlightData flightData = new FlightData();
                final boolean found = FlightFeedProxy.this.copyFlight(flightId, flightData);
                FlightFeedProxy.this.handler.post(new Runnable() {
                    public final void run() {
                        if (found) flightDetailsCallback.onSuccess(flightData);
                        else flightDetailsCallback.onSuccess(null);
                    }
                });
            }
        });
    }

    /**
     * Removing and then adding keeps one entry per listener and moves a re-added listener to the
     * end of the notification order.
     */
    final void addFeedListener(FeedListener feedListener) {
        DebugLog.debug("Feedlistener added");
        this.feedListeners.remove(feedListener);
        this.feedListeners.add(feedListener);
    }

    /**
     * Adds in-bounds airports to the session map keyed by IATA and stops once maxVisible have been
     * added. A later airport with the same IATA replaces the earlier one but still counts toward
     * the cap. In flight-id mode maxVisible is overwritten with 999 and keeps that value
     * afterwards.
     */
    final void fillAirports(SessionState sessionState, FlightLatLngBounds latLngBounds) {
        int addedCount;
        HashMap<String, DrawableAirport> drawableAirports = sessionState.airportsByCode;
        sessionState.pendingCount = this.iconLevel;
        if (this.flightIdMode) this.maxVisible = 999;
        addedCount = 0;
        for (AirportData airport : (ArrayList<AirportData>) this.airports) {
            if (addedCount < this.maxVisible && latLngBounds.contains(airport.getPos())) {
                DrawableAirport drawableAirport = new DrawableAirport(airport);
                drawableAirports.put(drawableAirport.iata, drawableAirport);
                ++addedCount;
            }
        }
    }

    /**
     * Decides whether to start a feed. A delayed call within 1000 ms of the last success is
     * rescheduled to land 1200 ms after that success; for example, 300 ms elapsed gives a 900 ms
     * delay, and it replaces any pending trigger. Otherwise a feed starts when the call is delayed
     * or feedIntervalMs has passed, and only when no feed is in progress and the bounds are set.
     */
    final void triggerFeed(boolean delayed) {
        String boundingBox;
        long currentTime = System.nanoTime() / 1000000L;
        long elapsed = currentTime - this.lastFeedTime;
        if (delayed && elapsed <= 1000L) {
            DebugLog.debug("DELAYED FEED SCHEDULED");
            this.handler.removeCallbacks((Runnable)this.delayedTrigger);
            this.handler.postDelayed((Runnable)this.delayedTrigger, 1200L - elapsed);
            return;
        }
        if (elapsed >= (long)this.feedIntervalMs || delayed) {
            if (!this.feedInProgress) {
                DebugLog.debug("Feed request triggered , last successful feed request was " + elapsed + " ms ago");
                if (!this.bounds.isSet()) {
                    DebugLog.info("Bounding box is not set!");
                    return;
                }
                boundingBox = this.bounds.getBoundingBox(this.zoomLevel);
                String url = this.feedServer 
                        + "?array=1&bounds=" + boundingBox;
                url = url + "&clientId=" + this.clientId;
                url = url + "&clientVersion=20008";
                url = url + "&device=android";
                url = url + "&flags=0x1FFFF";
                // Each source flag is sent as 1 or 0. maxage is sent only when estimated is on,
                // and gliders is forced to 0 when air is off. A non-empty selected flight id is
                // added as selected, and also as flight_id in flight-id mode.
                url = url + "&adsb=" + (this.adsbEnabled ? 1 : 0);
                url = url + "&mlat=" + (this.mlatEnabled ? 1 : 0);
                url = url + "&flarm=" + (this.flarmEnabled ? 1 : 0);
                url = url + "&faa=" + (this.faaEnabled ? 1 : 0);
                url = url + "&estimated=" + (this.estimatedEnabled ? 1 : 0);
                if (this.estimatedEnabled) {
                    url = url + "&maxage=" + this.maxAge;
                }
                url = url + "&air=" + (this.airEnabled ? 1 : 0);
                url = this.airEnabled ? (url = url + "&gliders=" + (this.glidersEnabled ? 1 : 0)) : (url + "&gliders=0");
                url = url + "&gnd=" + (this.gndEnabled ? 1 : 0);
                url = url + "&vehicles=" + (this.vehiclesEnabled ? 1 : 0);
                if (this.filterActive && this.filterUrl != null) {
                    url = url + this.filterUrl;
                }
                if (this.selectedFlightId != null && !this.selectedFlightId.isEmpty()) {
                    url = url + "&selected=" + this.selectedFlightId;
                    if (this.flightIdMode) url = url + "&flight_id=" + this.selectedFlightId;
                }
                url = url + "&limit=" + this.flightLimit;
                this.drainFeedListeners();
                // Set before queuing so that ticks arriving in the meantime do not start a second
                // download; feedCallback clears it on the handler.
                this.feedInProgress = true;
                FlightFeedTask task = new FlightFeedTask(this.feedLoader, this.requestClient, url, this.feedCallback);
                this.feedTaskExecutor.execute(task);
                this.feedTask = task;
            }
            return;
        }
    }

    /**
     * Builds the icon on the calling thread and posts only the callback to the handler.
     */
    final void loadIcon(boolean forSelection, FlightData flight, BitmapCallback bitmapCallback) {
        String iconName = IconNameHelper.getIconName(flight);
        AnchorPoint anchorOut = new AnchorPoint();
        final Bitmap bitmap = this.imageProvider.createFlightIcon(iconName, forSelection, flight, anchorOut, this.iconLevel);
        this.handler.post(new Runnable() {
            public final void run() {
                bitmapCallback.onBitmapLoaded(bitmap);
            }
        });
    }

    /**
     * Builds a normal and an EC icon for the same flight and delivers both in one posted callback.
     */
    final void loadIconPair(boolean forSelection, FlightData flight, BitmapPairCallback dualBitmapCallback) {
        String iconName = IconNameHelper.getIconName(flight);
        AnchorPoint anchorOut = new AnchorPoint();
        final Bitmap primaryBitmap = this.imageProvider.createFlightIcon(iconName, forSelection, flight, anchorOut, this.iconLevel);
        iconName = IconNameHelper.getEcIconName(flight);
        final Bitmap secondaryBitmap = this.imageProvider.createFlightIcon(iconName, forSelection, flight, new AnchorPoint(), this.iconLevel);
        this.handler.post(new Runnable() {
            public final void run() {
                dualBitmapCallback.onBitmapsLoaded(primaryBitmap, secondaryBitmap);
            }
        });
    }

    /**
     * Finds the first flight whose uniqueID equals flightId, skipping null ids. It copies that
     * flight into flightDataOut inside the lock, so the feed merge cannot change it mid-copy. It
     * returns false for a null id or no match and leaves flightDataOut untouched.
     */
    final boolean copyFlight(String flightId, FlightData flightDataOut) {
        if (flightId == null) {
            return false;
        }
        Object object = this.lock;
        synchronized (object) {
            Iterator<FlightData> flightIterator = this.flights.iterator();
            FlightData flight;
            String uniqueId;
            do {
                if (!flightIterator.hasNext()) {
                    return false;
                }
                flight = flightIterator.next();
                uniqueId = flight.uniqueID;
            } while (uniqueId == null || !flightId.contentEquals(uniqueId));
            flightDataOut.copy(flight);
        }
        return true;
    }

    /**
     * Does nothing without a feed server. It resets the feed state so the first tick fetches at
     * once, because lastFeedTime is 0. It posts the timer only when the timer is not already
     * marked running, so repeated calls post it once.
     */
    final void start() {
        if (this.feedServer == null || this.feedServer.isEmpty()) {
            return;
        }
        this.feedInProgress = false;
        this.stopped = false;
        this.lastFeedTime = 0L;
        this.lastTriggerTime = System.nanoTime() / 1000000L;
        RepeatingTimer timer = this.getRefreshTask();
        if (!timer.running) {
            timer.running = true;
            this.handler.post((Runnable)timer);
        }
        this.firstStart = false;
    }

    /**
     * Measures the gap since the last tick before triggering, so frame listeners get the real tick
     * interval; for example, ticks at 1000 and 1016 ms pass 16.
     */
    @Override
    public final void onTick() {
        long elapsedSinceLastTriggerMs = System.nanoTime() / 1000000L - this.lastTriggerTime;
        this.triggerFeed(false);
        if (this.notifyListeners) {
            this.handler.post((Runnable)new FeedListenerNotifier(this, elapsedSinceLastTriggerMs));
        }
        this.lastTriggerTime += elapsedSinceLastTriggerMs;
    }

    MarkerIconFactory imageProvider;
    FlightLatLngBounds bounds;
    private FlightFeedLoader feedLoader;
    private int maxVisible;
    final boolean highDensity;

    ExecutorService feedExecutor;
    ExecutorService airportExecutor;
    RequestClient requestClient;
    ExecutorService feedTaskExecutor;

    /**
     * Runs on the feed thread. Under the lock it updates known flights when the new record has a
     * newer timestamp, drops flights missing from the new feed and appends the rest, consuming the
     * input map as it goes. It then sets iconLevel to 0 when the feed is light and to 1 otherwise.
     * Light means fewer than 500 flights in total in high density, or at most 180 inside the
     * bounds when not. Clearing feedInProgress and notifying listeners happen on the handler
     * thread.
     */
    private FeedCallback feedCallback = new FeedCallback() {
        @Override
        public final void onFlights(HashMap newFlights, int totalCount) {
            System.nanoTime();
            synchronized (FlightFeedProxy.this.lock) {
                Iterator<FlightData> flightIterator = flights.iterator();
                while (flightIterator.hasNext()) {
                    FlightData existingFlight = flightIterator.next();
                    String flightId = existingFlight.uniqueID;
                    if (newFlights.containsKey(flightId)) {
                        FlightData newFlight = (FlightData) newFlights.get(flightId);
                        if (newFlight.timestamp > existingFlight.timestamp) {
                            existingFlight.update(newFlight);
                        }
                        // Removing matched ids leaves only the new flights in the map for addAll
                        // below.
                        newFlights.remove(flightId);
                    } else {
                        // A flight is dropped as soon as a single feed omits it.
                        flightIterator.remove();
                    }
                }
                flights.addAll(newFlights.values());
                iconLevel = 1;
                int visibleFlightCount = 0;
                Iterator<FlightData> i = flights.iterator();
                while (i.hasNext()) {
                    FlightData flight = i.next();
                    if (bounds.contains(flight.geoPos)) {
                        ++visibleFlightCount;
                    }
                }
                if (highDensity) {
                    if (flights.size() < 500) {
                        iconLevel = 0;
                    }
                } else if (visibleFlightCount <= 180) {
                    iconLevel = 0;
                }
            }
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    feedInProgress = false;
                    // Only a success resets the interval clock, so after an error the next attempt
                    // is timed from the last success.
                    lastFeedTime = System.nanoTime() / 1000000L;
                    Iterator<FeedListener> listenerIterator = feedListeners.iterator();
                    while (listenerIterator.hasNext()) {
                        FeedListener l = listenerIterator.next();
                        l.onRefresh();
                    }
                }
            });
        }

        @Override
        public void onError(String error, Exception e) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    DebugLog.debug("Getting feed failed: " + error);
                    // The error is only logged; clearing the flag lets a later tick retry.
                    feedInProgress = false;
                }
            });
        }
    };

    /**
     * True from queuing a feed until its result or error is handled on the handler thread.
     */
    boolean feedInProgress = false;

    /** Route mode (FlightMapView.setRouteMode): the feed follows the selected flight, not the visible area. */
    boolean routeMode;
    /** Set by FlightMapView.pause together with stopping the refresh timer; start clears it. */
    boolean stopped;
    /** A FlightIconTask is queued for the map and its session is not delivered yet. */
    boolean requestPending;
    /** Whether high-zoom mode may be used, and whether it is on (zoom 6.5 or more). */
    boolean allowHighZoom;
    boolean highZoomActive;
    /** Runs the trail (CabDataFetchTask) requests of the selected flight, one at a time. */
    final ExecutorService traceExecutor = Executors.newSingleThreadExecutor();

    /**
     * Posted by triggerFeed to retry a throttled delayed request. A single shared instance lets
     * removeCallbacks cancel the previously scheduled one.
     */
    final class DelayedFeedTrigger implements Runnable {
        private DelayedFeedTrigger() {
        }

        public final void run() {
            DebugLog.debug("DELAYED FEED TRIGGER");
            FlightFeedProxy.this.triggerFeed(true);
        }

        DelayedFeedTrigger(byte ignored) {
            this();
        }
    }

    interface IconCallback {
        void onIcon(Bitmap bitmap, String name, boolean fromCache);
    }

    /**
     * Downloads an icon image and decodes it on the fetching thread. On the handler it caches a
     * non-null bitmap under cacheKey and then calls back with fromCache false; a null decode still
     * reaches the callback. A failed fetch is only logged, and the callback is not called.
     */
    final class IconLoadTask implements Runnable {
        private String url;
        IconCallback callback;
        String cacheKey;
        String name;

        IconLoadTask(String iconUrl, String iconCacheKey, String vehicleName, IconCallback iconCallback) {
            this.callback = iconCallback;
            this.url = iconUrl;
            this.cacheKey = iconCacheKey;
            this.name = vehicleName;
        }

        public final void run() {
            FlightFeedProxy.this.requestClient.fetchStream(this.url, new StreamCallback() {
                public final void onStream(InputStream inputStream) {
                    final Bitmap decodedBitmap = BitmapFactory.decodeStream(inputStream);
                    FlightFeedProxy.this.handler.post(new Runnable() {
                        public final void run() {
                            if (decodedBitmap != null) {
                                IconLoadTask.this.getOuter().iconCache.put(IconLoadTask.this.cacheKey, decodedBitmap);
                            }
                            IconLoadTask.this.callback.onIcon(decodedBitmap, IconLoadTask.this.name, false);
                        }
                    });
                }

                public final void onFailure(String errorMsg) {
                    DebugLog.debug("Getting image failed " + errorMsg + " " + IconLoadTask.this.name + " " + IconLoadTask.this.url);
                }
            });
        }

        final FlightFeedProxy getOuter() {
            return FlightFeedProxy.this;
        }
    }
}
