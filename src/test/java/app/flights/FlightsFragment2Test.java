package app.flights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;
import com.selrarel.languagecenter.LanguageCenter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.StandInServer;

/** The flights screen (FlightsFragment2 and its flight list pages) on the stand-in server's flight legs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = app.menu.ScreenHostActivity.App.class, qualifiers = "w360dp-h2400dp")
public class FlightsFragment2Test {
    private StandInServer server;
    private FlightsFragment2 screen;

    @Before
    public void openFlightsScreen() throws Exception {
        server = StandInServer.start(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.config_server_port));
        screen = openFlights(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theDaysFlightsAreListedOnTheAirportPage() throws Exception {
        RecyclerView list = page(screen, 0);
        waitFor(() -> texts(list).contains("GL781"));

        List<String> texts = texts(list);
        // No airport chosen yet: the flights of every airport, under the time of the last update.
        assertTrue(texts.toString(), texts.contains("GL222") && texts.contains("GL450"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("Updated ")));
    }

    @Test
    public void aSubscribedFlightShowsOnTheSubscriptionsPage() throws Exception {
        RecyclerView list = page(screen, 0);
        waitFor(() -> texts(list).contains("GL782"));
        rowOf(list, "GL782").findViewById(R.id.flightBtnSubscribe).performClick();
        idle();

        screen.requireView().<ViewPager2>findViewById(R.id.pager).setCurrentItem(2, false);
        RecyclerView subscriptions = page(screen, 2);
        waitFor(() -> texts(subscriptions).contains("GL782"));
        // A subscription made in the app is manual: its row offers to undo it.
        assertEquals(View.VISIBLE, rowOf(subscriptions, "GL782").findViewById(R.id.flightBtnUnsubscribe).getVisibility());
        assertFalse(texts(subscriptions).contains("GL780"));
    }

    /** The flights screen in a FlightsHost, the seed member logged in on the stand-in server. */
    static FlightsFragment2 openFlights(StandInServer server) throws Exception {
        FlightsHost activity = Robolectric.buildActivity(FlightsHost.class).setup().get();
        LanguageCenter.initialize(activity, server.url(""), "app", "token", false);
        activity.logIn("anna.jensen@example.com", "Kaffe1234");
        FragmentContainer container = activity.getFragmentContainer();
        container.replace(FlightsFragment2.class);
        idle();
        return (FlightsFragment2) container.getTopFragment();
    }

    /** The flight list of the screen's page index, once the page is there. */
    static RecyclerView page(FlightsFragment2 screen, int index) throws Exception {
        waitFor(() -> pageFragment(screen, index) != null && pageFragment(screen, index).getView() != null);
        return listIn(pageFragment(screen, index).requireView());
    }

    private static Fragment pageFragment(FlightsFragment2 screen, int index) {
        for (Fragment child : screen.getChildFragmentManager().getFragments()) {
            if (child instanceof flights.FlightsPageFragment && child.requireArguments().getInt("arg_page") == index) {
                return child;
            }
        }
        return null;
    }

    static View rowOf(RecyclerView list, String flightNo) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView number = list.getChildAt(i).findViewById(R.id.flightNumberView);
            if (number != null && flightNo.contentEquals(number.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(flightNo + " not in " + texts(list));
    }

    /** The page's flight list (the page's root view is the list). */
    static RecyclerView listIn(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collectTexts(view, out);
        return out;
    }

    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
