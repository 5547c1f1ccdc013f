package app.flights;

import static app.flights.FlightsFragment2Test.openFlights;
import static app.flights.FlightsFragment2Test.page;
import static app.flights.FlightsFragment2Test.rowOf;
import static app.flights.FlightsFragment2Test.texts;
import static app.flights.FlightsFragment2Test.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;
import com.dalbedor.clubtimmisa.app.widget.flights.FlightDetailsCard;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.StandInServer;

/** The flight info card (FlightsFragment with its FlightDetailsCard), opened from the flight list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = app.menu.ScreenHostActivity.App.class, qualifiers = "w360dp-h2400dp")
public class FlightsFragmentTest {
    private StandInServer server;
    private FragmentContainer container;
    private FlightsFragment2 flights;

    @Before
    public void openFlightsScreen() throws Exception {
        standInMarkerIcons();
        server = StandInServer.start(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.config_server_port));
        flights = openFlights(server);
        container = ((FlightsHost) flights.requireActivity()).getFragmentContainer();
    }

    /**
     * Google Play services are missing here, so the card's flight map gets its marker icons from a
     * stand-in for the maps' bitmap descriptor factory (the map itself stays blank).
     */
    private static void standInMarkerIcons() {
        com.google.android.gms.maps.model.BitmapDescriptorFactory.zza((com.google.android.gms.internal.maps.zzi)
                java.lang.reflect.Proxy.newProxyInstance(FlightsFragmentTest.class.getClassLoader(),
                        new Class<?>[]{com.google.android.gms.internal.maps.zzi.class},
                        (proxy, method, args) -> com.google.android.gms.dynamic.ObjectWrapper.wrap(args == null ? method.getName() : args[0])));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aTappedFlightOpensItsCardWhichFollowsItAndCloses() throws Exception {
        RecyclerView list = page(flights, 0);
        waitFor(() -> texts(list).contains("GL782"));
        rowOf(list, "GL782").performClick();
        waitFor(() -> container.getTopFragment() instanceof FlightsFragment && container.getTopFragment().getView() != null);
        FlightsFragment details = (FlightsFragment) container.getTopFragment();
        FlightDetailsCard card = details.requireView().findViewById(R.id.flight_details_card);
        waitFor(() -> texts(card).contains("GL782"));

        // The tapped flight: its number, route, and its departure delayed 40 minutes after the original time.
        List<String> shown = texts(card);
        assertTrue(shown.toString(), shown.contains("Kangerlussuaq \u2192 Copenhagen"));
        String departure = shown.stream().filter(t -> t.startsWith("Departure: ")).findFirst().orElse("");
        assertTrue(departure, departure.contains(" > "));
        assertTrue(shown.toString(), shown.contains("Follow flight"));

        button(card, "Follow flight").performClick();
        waitFor(() -> texts(card).contains("Stop following"));
        button(card, "Close").performClick();
        waitFor(() -> container.getTopFragment() == flights);

        flights.requireView().<ViewPager2>findViewById(R.id.pager).setCurrentItem(2, false);
        RecyclerView subscriptions = page(flights, 2);
        waitFor(() -> texts(subscriptions).contains("GL782"));
        assertEquals(View.VISIBLE, rowOf(subscriptions, "GL782").findViewById(R.id.flightBtnUnsubscribe).getVisibility());
    }

    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            Button found = button(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
