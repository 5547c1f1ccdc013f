package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.dalbedor.clubtimmisa.app.StandInServers;
import com.dalrevio.sdk.callback.CabDataCallback;
import com.dalrevio.sdk.callback.OnSdkInitialized;
import com.dalrevio.sdk.callback.OnSearchCallback;
import com.dalrevio.sdk.internal.entity.CabData;
import com.dalrevio.sdk.internal.entity.FlightData;
import com.dalrevio.sdk.internal.entity.FlightLatLngBounds;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;


/**
 * The flight map's feed against the stand-in feed server, as FlightMapView starts it: the mobile
 * settings are fetched from the configured settings URL (keeping its scheme), the plane list of
 * the map's bounds comes in, a selected flight's details and trail load, and a flight-number
 * search finds the flight. Google Play services (and so the map object) are missing here, so the
 * camera's part (bounds, zoom) is played by the test.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightFeedTest {
    @Rule
    public final StandInServers servers = new StandInServers();
    private FlightMapView mapView;

    /**
     * FlightMapView's state as its start() sets it up (the map object aside): the feed proxy, the
     * settings URL and the settings fetch, until onSdkInitialized is told.
     */
    private FlightMapView.MapState startMap() {
        Context context = RuntimeEnvironment.getApplication();
        mapView = new FlightMapView();
        mapView.initHandlers();
        FlightMapView.MapState state = stateOf(mapView);
        state.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        state.flightMap = new FlightFeedProxy(false, context, new MarkerIconFactory(context, context.getResources().getDisplayMetrics()));
        AtomicInteger initialized = new AtomicInteger();
        mapView.setOnSdkInitialized(new OnSdkInitialized() {
            @Override
            public void onInitialized() {
                initialized.incrementAndGet();
            }

            @Override
            public void onError() {
                throw new AssertionError("settings not loaded");
            }
        });
        state.useSettingsUrl(context.getResources());
        state.fetchSettings();
        await(() -> initialized.get() == 1);
        return state;
    }

    private static FlightMapView.MapState stateOf(FlightMapView view) {
        try {
            java.lang.reflect.Field field = FlightMapView.class.getDeclaredField("state");
            field.setAccessible(true);
            return (FlightMapView.MapState) field.get(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void planesOfTheMapsBoundsComeInAndTheSelectedFlightsDetailsLoad() {
        FlightMapView.MapState state = startMap();
        assertTrue(mapView.getSdkInitialized());
        FlightFeedProxy feed = state.flightMap;
        // The settings give host and path; the scheme is the settings URL's (the stand-in serves http).
        assertEquals(servers.get().url("feed/planes"), feed.feedServer);

        // West Greenland at zoom 5, as the camera-idle listener would set it.
        FlightLatLngBounds bounds = new FlightLatLngBounds(new LatLng(60.0, -60.0), new LatLng(72.0, -40.0));
        feed.zoomLevel = 5.0F;
        feed.bounds = bounds;
        feed.configure(state.estimations, state.airportsVisible);
        AtomicInteger refreshes = new AtomicInteger();
        feed.addFeedListener(new FeedListener() {
            @Override
            public void onRefresh() {
                refreshes.incrementAndGet();
            }

            @Override
            public void onFrame(long elapsedTime) {
            }
        });
        feed.requestFeed(bounds);
        await(() -> refreshes.get() > 0);

        // Of the two planes in the air (GL780 over the Atlantic, GL223 Nuuk-Ilulissat) only GL223 is inside.
        List<String> numbers = new ArrayList<>();
        for (Object flight : feed.flights) {
            numbers.add(((FlightData) flight).flightNumber);
        }
        assertEquals(List.of("GL223"), numbers);
        FlightData inFeed = (FlightData) feed.flights.get(0);
        assertEquals("GOH", inFeed.from);
        assertEquals("JAV", inFeed.to);

        // Selecting it: its copy from the feed, then its details and trail from the plane-detail URL.
        AtomicReference<FlightData> copy = new AtomicReference<>();
        feed.fetchFlightDetails(inFeed.uniqueID, copy::set);
        await(() -> copy.get() != null);
        assertEquals("OY-CBU", copy.get().registration);

        AtomicReference<CabData> details = new AtomicReference<>();
        feed.traceExecutor.execute(new CabDataFetchTask(feed.handler, feed.requestClient, servers.get().url("feed/plane?flight="), inFeed.uniqueID,
                300, AltitudeColorMap.getInstance(state.mobileSettings.map.trailColourByMeters), new CabDataCallback() {
                    @Override
                    public void onSuccess(CabData data, String flightId) {
                        details.set(data);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        throw new AssertionError(errorMessage);
                    }
                }, feed.clientId));
        await(() -> details.get() != null);
        CabData cab = details.get();
        assertEquals("GOH", cab.getDepartureAirport().getIataCode());
        assertEquals("JAV", cab.getArrivalAirport().getIataCode());
        assertEquals("OY-CBU", cab.getAircraftRegistration());
        // Trail oldest first: the airport of departure, then the position now.
        assertEquals(2, cab.getTrail().size());
        assertEquals(64.1909, cab.getTrail().get(0).lat, 0.001);
        assertEquals(inFeed.getLatitude(), cab.getTrail().get(1).lat, 0.01);
    }

    @Test
    public void flightNumberSearchFindsTheFlightInTheAirAndReportsShortOrUnknownTerms() {
        startMap();
        List<String> found = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        OnSearchCallback callback = new OnSearchCallback() {
            @Override
            public void onFound(String flightId) {
                found.add(flightId);
            }

            @Override
            public void onError(String errorMessage) {
                errors.add(errorMessage);
            }
        };
        mapView.searchFlightNumber("GL223", callback);
        await(() -> found.size() == 1);
        FlightMapView.MapState state = stateOf(mapView);
        // The id found is the feed's id of GL223, the one showFlight then selects.
        state.flightMap.zoomLevel = 5.0F;
        mapView.searchFlightNumber("GL", callback);
        mapView.searchFlightNumber("XX999", callback);
        await(() -> errors.size() == 2);
        assertTrue(errors.get(0), errors.get(0).contains("at least 3"));
        assertTrue(errors.get(1), errors.get(1).contains("XX999"));
        assertNotNull(found.get(0));
    }
}
