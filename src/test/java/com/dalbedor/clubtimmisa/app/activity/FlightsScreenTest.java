/*
 * Drives the flights screen the way a member reaches it: the app logs in through its login form,
 * and the front page's flights entry opens FlightsFragment2. The tests search the flight map by
 * flight number, tap a plane's marker by turning its feed position into screen pixels, and open a
 * flight's info card from the list. They also check that the map's feed starts again after the
 * member leaves the app and returns. AppScreens.await repeatedly runs the main looper and polls,
 * so the app's background work and delayed posts complete before each check. The feed's internal
 * state is read by reflection because the map shows it nowhere else.
 */
package com.dalbedor.clubtimmisa.app.activity;

import static com.dalbedor.clubtimmisa.app.AppScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.flights.FlightSearchFragment;
import app.flights.FlightsFragment;
import app.flights.FlightsFragment2;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.AppScreens;
import com.dalbedor.clubtimmisa.app.CTApplication;
import com.dalbedor.clubtimmisa.app.StandInServers;
import com.dalrevio.sdk.FR24SupportFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/**
 * The flights screen as a member reaches it from the app's start: logged in, the front page's
 * flights entry, then the flight map's search, a tap on a plane and a flight's info card (the
 * flight map on the stand-in feed and the device's maps stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CTApplication.class, qualifiers = "w360dp-h2400dp")
public class FlightsScreenTest {
    @Rule
    public final StandInServers servers = new StandInServers();
    private MainActivity main;
    private FlightsFragment2 flights;

    /**
     * Runs before each test: a full login with this account through the screens, then the flights
     * menu entry; flights keeps the screen that opened so later tests can wait to return to it.
     */
    @Before
    public void openFlights() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        main = AccountScreens.openMain(context, "anna.jensen@example.com", "Kaffe1234");
        flights = (FlightsFragment2) AccountScreens.openScreen(main, MainActivity.MENU_FLIGHTS);
    }

    @Test
    public void theFlightMapFindsAFlightByItsNumberAndShowsItsDetails() {
        FR24SupportFragment map = openMap();
        View page = map.requireParentFragment().requireView();
        // Types into the search page's field and taps its button; tap waits out the buttons'
        // throttle window first.
        AccountScreens.type(page, R.id.edit_text, "GL223");
        AccountScreens.tap(page, R.id.form_button);

        TextView number = page.findViewById(R.id.txtFlightNumber);
        // The info panel's number view fills in asynchronously, so the test polls its text instead
        // of reading it once.
        AppScreens.await(() -> "GL223".contentEquals(number.getText()));
        assertEquals("GL223", map.getSelectedFlight().getFlightNumber());
        List<String> shown = texts(page.findViewById(R.id.cabInnerTop));
        // The panel's visible texts must include the flight's codes and registration; the list
        // itself is the failure message.
        assertTrue(shown.toString(), shown.contains("GOH") && shown.contains("JAV") && shown.contains("OY-CBU"));

        // The map has zoomed in on GL223; GL780, over the sea towards Copenhagen, is found all the same.
        AccountScreens.type(page, R.id.edit_text, "GL780");
        // A second search from the zoomed-in map checks that a flight outside the current view is
        // still found and selected.
        AccountScreens.tap(page, R.id.form_button);
        AppScreens.await(() -> "GL780".contentEquals(number.getText()));
        assertEquals("GL780", map.getSelectedFlight().getFlightNumber());
    }

    @Test
    public void aTapOnAPlanesMarkerOpensItsInfo() throws Exception {
        FR24SupportFragment map = openMap();
        View page = map.requireParentFragment().requireView();
        MapView mapView = AppScreens.find(map.requireView(), MapView.class);
        // One-element array, because the callback lambda cannot assign a local variable.
        GoogleMap[] googleMap = new GoogleMap[1];
        mapView.getMapAsync(ready -> googleMap[0] = ready);
        // The plane's position is read straight from the server's feed, not from the map.
        LatLng plane = planePosition("GL223");

        // Once the feed has put the plane on the map, a tap on its place opens its info a moment later.
        TextView number = page.findViewById(R.id.txtFlightNumber);
        // The projection is recomputed on each poll, because the camera and the markers can change
        // until the feed has drawn the plane.
        AppScreens.await(() -> {
            LatLngBounds shownRegion = googleMap[0].getProjection().getVisibleRegion().latLngBounds;
            // Linear interpolation across the visible bounds: with longitudes -60 to -40, a plane
            // at -50 and a width of 1080, x = (10/20)·1080 = 540.
            float x = (float) ((plane.longitude - shownRegion.southwest.longitude)
                    / (shownRegion.northeast.longitude - shownRegion.southwest.longitude) * mapView.getWidth());
            // Screen y grows downward, so it is measured from the north edge: with latitudes 60 to
            // 70 and a plane at 67, y = (3/10)·height.
            float y = (float) ((shownRegion.northeast.latitude - plane.latitude)
                    / (shownRegion.northeast.latitude - shownRegion.southwest.latitude) * mapView.getHeight());
            // A down and an up at the same point, 50 ms apart, make a tap.
            long now = SystemClock.uptimeMillis();
            mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            // Advances the looper clock two seconds, so the info that opens after a delay can show
            // before the condition is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return "GL223".contentEquals(number.getText()) && number.isShown();
        });
        assertEquals("GL223", map.getSelectedFlight().getFlightNumber());
    }

    @Test
    public void aTappedFlightOpensItsInfoCardWhichFollowsItAndCloses() {
        // The list fills from the feed, so the test waits until the row exists before clicking it.
        AppScreens.await(() -> row("GL782") != null);
        row("GL782").performClick();
        // The click pushes a FlightsFragment; the test waits for it to be on top with its view
        // created.
        AppScreens.await(() -> AccountScreens.top(main) instanceof FlightsFragment && AccountScreens.top(main).getView() != null);
        View card = AccountScreens.top(main).requireView().findViewById(R.id.flight_details_card);
        AppScreens.await(() -> texts(card).contains("GL782"));

        // The tapped flight: its number, route, and its departure delayed 40 minutes after the original time.
        List<String> shown = texts(card);
        assertTrue(shown.toString(), shown.contains("Kangerlussuaq \u2192 Copenhagen"));
        // Finds the first line that starts with "Departure: "; orElse("") makes a missing line
        // fail with an empty message. The " > " check only requires two times in the line.
        String departure = shown.stream().filter(t -> t.startsWith("Departure: ")).findFirst().orElse("");
        assertTrue(departure, departure.contains(" > "));

        button(card, "Follow flight").performClick();
        AppScreens.await(() -> texts(card).contains("Stop following"));
        button(card, "Close").performClick();
        // Close pops the card, so the original flights screen is on top again.
        AppScreens.await(() -> AccountScreens.top(main) == flights);
    }

    @Test
    public void theFlightMapsFeedStartsAgainWhenTheMemberReturnsToTheApp() {
        assertFeedRunsAgainAfterAReturn(openMap());
    }

    @Test
    public void aFlyingFlightsCardMapKeepsFollowingItWhenTheMemberReturnsToTheApp() {
        // Same flow as the card test, using a flight that is in the air.
        AppScreens.await(() -> row("GL223") != null);
        row("GL223").performClick();
        AppScreens.await(() -> AccountScreens.top(main) instanceof FlightsFragment && AccountScreens.top(main).getView() != null);
        // The card's map is in route mode: its feed runs once it has found and selected the flight.
        assertFeedRunsAgainAfterAReturn(AccountScreens.top(main).getChildFragmentManager().findFragmentById(R.id.flight_details_map));
    }

    /** The map's feed runs (waiting for it), and runs again after the member leaves the app and returns. */
    private void assertFeedRunsAgainAfterAReturn(Fragment map) {
        // Reflection walks fr24Proxy, then state, then flightMap, and fetches the feed's listener
        // list once; the checks after the return look at that same list object.
        Object state = field(field(map, "fr24Proxy"), "state");
        Object feed = field(state, "flightMap");
        List<?> listeners = (List<?>) field(feed, "feedListeners");
        // The update task is read from state on each poll, and the feed counts as running once
        // that task is one of its listeners.
        AppScreens.await(() -> listeners.contains(field(state, "flightUpdateTask")));

        // Pause, stop, restart and resume of the main activity, as the home button and a return
        // do.
        AppScreens.leaveAndReturn(main);
        assertTrue(listeners.contains(field(state, "flightUpdateTask")));
        // Compared as an object, because field returns the boxed value of the feed's stopped flag.
        assertEquals(false, field(feed, "stopped"));
    }

    /** The map's own state, which it shows nowhere but on the map object. */
    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField finds only fields declared on the runtime class itself; a missing
            // field becomes an AssertionError, so the test fails rather than erroring.
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The switch's last tab, the flight map's search page, with its map ready. */
    private FR24SupportFragment openMap() {
        // The last child of the tab switch is the search tab.
        ViewGroup tabs = flights.requireView().findViewById(R.id.pager_switch);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        FlightSearchFragment[] search = new FlightSearchFragment[1];
        // Polls until the child fragment manager holds a FlightSearchFragment whose view exists;
        // the array carries the result out of the lambda.
        AppScreens.await(() -> (search[0] = searchPage()) != null && search[0].getView() != null);
        FR24SupportFragment map = (FR24SupportFragment) search[0].getChildFragmentManager().findFragmentById(R.id.form_fragment_container);
        // The map can't search or show planes until its SDK reports it is initialized.
        AppScreens.await(map::getSdkInitialized);
        return map;
    }

    /** Where the flight feed has a flight's plane now. */
    private LatLng planePosition(String flightNumber) throws IOException {
        // Asks the feed for planes within bounds that span all latitudes and longitudes.
        try (InputStream in = new URL(servers.get().url("feed/planes?bounds=90,-90,-180,180")).openStream()) {
            for (JsonElement row : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("aircraft")) {
                JsonArray plane = row.getAsJsonArray();
                // Each aircraft row is a JSON array; this reads the flight number at index 14 and
                // the latitude and longitude at 2 and 3.
                if (flightNumber.equals(plane.get(14).getAsString())) {
                    return new LatLng(plane.get(2).getAsDouble(), plane.get(3).getAsDouble());
                }
            }
        }
        // No row matched, so the flight is not in the feed and the test fails.
        throw new AssertionError(flightNumber + " is not in the air");
    }

    /**
     * Depth-first search for the first Button whose text equals this text exactly, or null.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The first FlightSearchFragment among the flights screen's child fragments, or null before
     * the search tab has made one.
     */
    private FlightSearchFragment searchPage() {
        for (Fragment page : flights.getChildFragmentManager().getFragments()) {
            if (page instanceof FlightSearchFragment) {
                return (FlightSearchFragment) page;
            }
        }
        return null;
    }

    /** The row of a flight in the flights screen's first page, once it is listed. */
    private View row(String flightNumber) {
        return row(flights.requireView(), flightNumber);
    }

    private static View row(View view, String flightNumber) {
        // Matches the flight-number view with this text, then climbs to the ancestor that is a
        // direct child of the RecyclerView, which is the row that takes the click.
        if (view.getId() == R.id.flightNumberView && flightNumber.contentEquals(((TextView) view).getText())) {
            View row = view;
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View row = row(((ViewGroup) view).getChildAt(i), flightNumber);
            if (row != null) {
                return row;
            }
        }
        // Null until a row with this number is laid out, which is what the awaits poll for.
        return null;
    }
}
