/*
 * Logs a member in, opens the flights screen from the main menu, and checks the list pages that
 * the toolbar's pager switch selects by index: 0 for airports, 1 for flight numbers and 2 for
 * subscriptions. The tests type into and tap the rows of a page's RecyclerView, then read flight
 * numbers and view types from the views it has attached. The helpers scan only attached children,
 * so the eight-flight waits need every row laid out at once. Because the list updates
 * asynchronously, most checks wait through AppScreens.await rather than asserting at once.
 */
package app.flights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.AppScreens;
import com.dalbedor.clubtimmisa.app.CTApplication;
import com.dalbedor.clubtimmisa.app.StandInServers;
import com.dalbedor.clubtimmisa.app.activity.AccountScreens;
import com.dalbedor.clubtimmisa.app.activity.MainActivity;
import com.dalbedor.clubtimmisa.app.widget.PagerSwitch;
import com.dalbedor.clubtimmisa.model.flights.Flight;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.LocalDateTime;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


/**
 * The rules of a flight list page (FlightsPageFragment's adapter) on the stand-in server's flight
 * legs, on the flights screen as a member reaches it from the app's start (logged in, the front
 * page's flights entry, the toolbar's switch): the search filters, the direction switch, the
 * sections and their order, and the subscriptions page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CTApplication.class, qualifiers = "w360dp-h2400dp")
public class FlightsPageFragmentTest {
    /** View types of the page's rows. */
    private static final int SEARCH = 1, UPDATED = 2, TYPE_TITLE = 3, GROUP_HEADER = 4, FLIGHT = 5;

    /**
     * A JUnit rule, so each test gets its own servers.
     */
    @Rule
    public final StandInServers servers = new StandInServers();
    /**
     * Set once per test in the before method; page lookups go through its child fragment manager.
     */
    private FlightsFragment2 screen;

    @Before
    public void openFlightsScreen() throws Exception {
        // Logs in with this e-mail and password and lands on the main screen before the flights
        // screen is opened.
        MainActivity main = AccountScreens.openMain(RuntimeEnvironment.getApplication(), "anna.jensen@example.com", "Kaffe1234");
        screen = (FlightsFragment2) AccountScreens.openScreen(main, MainActivity.MENU_FLIGHTS);
    }

    @Test
    public void flightNumberSearchKeepsFlightsWhoseNumberStartsWithTheTextIgnoringCase() throws Exception {
        // Page 1 is the flight-number search; eight flights show before any text is typed.
        RecyclerView list = showPage(1);
        AppScreens.await(() -> flightNumbers(list).size() == 8);

        // "gl78" keeps GL780 to GL782 whatever the case, but "L78" keeps none because the text
        // must match from the number's start.
        AccountScreens.type(list, R.id.searchInput, "gl78");
        assertNumbers("[GL780, GL781, GL782]", list);
        AccountScreens.type(list, R.id.searchInput, "L78");
        assertNumbers("[]", list);
        // Emptying the field brings back all eight flights.
        AccountScreens.type(list, R.id.searchInput, "");
        AppScreens.await(() -> flightNumbers(list).size() == 8);
        // The flight-number page has no type titles: only a group header per day.
        assertTrue(viewTypes(list).toString(), !viewTypes(list).contains(TYPE_TITLE));
    }

    @Test
    public void airportFilterShowsDeparturesFromItOrArrivalsToIt() throws Exception {
        // Page 0 is the airport page; its search field opens an airport picker rather than taking
        // typed text.
        RecyclerView list = showPage(0);
        AppScreens.await(() -> flightNumbers(list).size() == 8);

        // The dialog shown before the tap is passed on, so the wait ends only when a new picker
        // dialog appears.
        Dialog before = ShadowDialog.getLatestDialog();
        AccountScreens.tap(list, R.id.searchInput);
        AlertDialog dialog = (AlertDialog) AccountScreens.awaitDialog(before);
        ListView airports = dialog.getListView();
        // The airports of the day's flights, listed by name.
        int kangerlussuaq = -1;
        // The picker's items print as airport names; the row's index is taken from the one that
        // reads Kangerlussuaq.
        for (int i = 0; i < airports.getAdapter().getCount(); i++) {
            if (airports.getAdapter().getItem(i).toString().equals("Kangerlussuaq")) {
                kangerlussuaq = i;
            }
        }
        airports.performItemClick(airports.getChildAt(kangerlussuaq), kangerlussuaq, kangerlussuaq);

        // Departures is the starting direction; the search button switches to arrivals, giving
        // GL781, and after the clear button the three departures show again, not all eight
        // flights.
        assertNumbers("[GL521, GL780, GL782]", list);
        AccountScreens.tap(list, R.id.searchButton);
        assertNumbers("[GL781]", list);
        AccountScreens.tap(list, R.id.clearButton);
        assertNumbers("[GL521, GL780, GL782]", list);
    }

    @Test
    public void sectionsAreDaysWithOneTypeTitleOnTopAndFlightsInTimeOrder() throws Exception {
        // Same page and starting wait as the airport test, without choosing an airport.
        RecyclerView list = showPage(0);
        AppScreens.await(() -> flightNumbers(list).size() == 8);
        // No airport chosen yet: the flights of every airport, under the time of the last update.
        assertTrue(AppScreens.texts(list).toString(), AppScreens.texts(list).stream().anyMatch(t -> t.startsWith("Updated ")));

        // First pass checks departures as shown at start; the second taps the search button and
        // waits until the title row reads Arrivals.
        for (boolean arrivals : new boolean[]{false, true}) {
            if (arrivals) {
                AccountScreens.tap(list, R.id.searchButton);
                AppScreens.await(() -> "Arrivals".contentEquals(((TextView) list.getChildAt(2)).getText()));
            }
            List<Integer> types = viewTypes(list);
            // Search bar, "updated" time, then the direction's title once above the first day.
            assertEquals(types.toString(), List.of(SEARCH, UPDATED, TYPE_TITLE, GROUP_HEADER), types.subList(0, 4));
            assertEquals(1, types.stream().filter(t -> t == TYPE_TITLE).count());
            String title = ((TextView) list.getChildAt(2)).getText().toString();
            assertEquals(arrivals ? "Arrivals" : "Departures", title);
            // Within each day, flights follow the direction's scheduled local time.
            LocalDateTime previous = null;
            // Adapter positions are walked up to the child count, so every row must be bound for a
            // holder to be found.
            for (int position = 0; position < list.getChildCount(); position++) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
                // A day header restarts the order check, so times are compared only within one
                // day.
                if (holder.getItemViewType() == GROUP_HEADER) {
                    previous = null;
                } else if (holder.getItemViewType() == FLIGHT) {
                    Flight flight = (Flight) ((sections.SectionedAdapter.ItemViewHolder) holder).getItem();
                    // The original scheduled time for the current direction is compared, not any
                    // revised time.
                    LocalDateTime time = arrivals ? flight.getLeg().getArrivalTimestampOrig() : flight.getLeg().getDepartureTimestampOrig();
                    // Equal times pass, so flights sharing a time may come in any order.
                    assertTrue(flight.getLeg().getFlight(), previous == null || !time.isBefore(previous));
                    previous = time;
                }
            }
        }
    }

    @Test
    public void aDepartedFlightsStatusReadsTheTranslationAtItsDepartureTime() throws Exception {
        RecyclerView list = showPage(0);
        AppScreens.await(() -> flightNumbers(list).size() == 8);
        // GL780 left 25 minutes late: its time reads "original > new", its status the new time.
        View row = rowOf(list, "GL780");
        String time = ((TextView) row.findViewById(R.id.flightTimeView)).getText().toString();
        // Skips past "> " to take the revised time that follows it.
        String departed = time.substring(time.indexOf("> ") + 2);
        assertEquals("Departed at " + departed, ((TextView) row.findViewById(R.id.flightStateView)).getText().toString());
    }

    @Test
    public void subscriptionsPageSplitsManualFromAutomaticAndUnsubscribesManualOnes() throws Exception {
        RecyclerView all = showPage(0);
        AppScreens.await(() -> flightNumbers(all).size() == 8);
        // Subscribing from the airport page is what puts GL450 on the subscriptions page.
        AccountScreens.tap(rowOf(all, "GL450"), R.id.flightBtnSubscribe);

        RecyclerView subscriptions = showPage(2);
        AppScreens.await(() -> flightNumbers(subscriptions).contains("GL450"));
        // Manual subscriptions come first (GL450, with unsubscribe), then the member's booked
        // flights of tomorrow (marker only).
        assertEquals("[GL450, GL781, GL521]", flightNumbers(subscriptions).toString());
        // Only the manual subscription shows an unsubscribe button; the booked flight shows the
        // subscribed marker instead.
        assertEquals(View.VISIBLE, rowOf(subscriptions, "GL450").findViewById(R.id.flightBtnUnsubscribe).getVisibility());
        assertEquals(View.GONE, rowOf(subscriptions, "GL781").findViewById(R.id.flightBtnUnsubscribe).getVisibility());
        assertEquals(View.VISIBLE, rowOf(subscriptions, "GL781").findViewById(R.id.flightSubscribedView).getVisibility());

        AccountScreens.tap(rowOf(subscriptions, "GL450"), R.id.flightBtnUnsubscribe);
        AppScreens.await(() -> !flightNumbers(subscriptions).contains("GL450"));
        // Once GL450 is gone, the remaining two are compared sorted, since only their set matters
        // here.
        assertEquals("[GL521, GL781]", sorted(flightNumbers(subscriptions)).toString());
    }

    /** Taps the toolbar switch's tab for this page and returns the page's flight list once it shows. */
    private RecyclerView showPage(int index) {
        // Page 0 is already showing when the screen opens, so only the other pages need a tap on
        // their tab.
        PagerSwitch pagerSwitch = screen.requireView().findViewById(R.id.pager_switch);
        if (index != 0) {
            AccountScreens.tap(pagerSwitch.getAdapter().getView(index));
        }
        // The page fragment may not exist yet or have no view, so all three conditions are checked
        // before the list is searched.
        AppScreens.await(() -> page(index) != null && page(index).getView() != null && page(index).requireView().isShown());
        return AppScreens.find(page(index).requireView(), RecyclerView.class);
    }

    private Fragment page(int index) {
        // Pages are told apart by their "arg_page" argument; null means no page with that index
        // has been added yet.
        for (Fragment child : screen.getChildFragmentManager().getFragments()) {
            if (child instanceof flights.FlightsPageFragment && child.requireArguments().getInt("arg_page") == index) {
                return child;
            }
        }
        return null;
    }

    /**
     * Finds a row by the text of its flight number view; failure lists the numbers that do show.
     */
    private static View rowOf(RecyclerView list, String flightNo) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView number = list.getChildAt(i).findViewById(R.id.flightNumberView);
            if (number != null && flightNo.contentEquals(number.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(flightNo + " not in " + flightNumbers(list));
    }

    /** Waits for the list to show these flight numbers (sorted), failing with what it shows. */
    private static void assertNumbers(String expected, RecyclerView list) {
        // The wait retries until the sorted numbers match; if it times out, the same check runs as
        // assertEquals so the failure shows both lists.
        try {
            AppScreens.await(() -> expected.equals(sorted(flightNumbers(list)).toString()));
        } catch (AssertionError timedOut) {
            assertEquals(expected, sorted(flightNumbers(list)).toString());
        }
    }

    /**
     * Rows with no flight number view, such as the search bar and headers, are skipped.
     */
    private static List<String> flightNumbers(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView number = list.getChildAt(i).findViewById(R.id.flightNumberView);
            if (number != null) {
                out.add(number.getText().toString());
            }
        }
        return out;
    }

    /**
     * The view types are read in on-screen order, so tests can check the order of the first rows.
     */
    private static List<Integer> viewTypes(RecyclerView list) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildViewHolder(list.getChildAt(i)).getItemViewType());
        }
        return out;
    }

    /**
     * Sorts a copy, leaving the list passed in untouched.
     */
    private static List<String> sorted(List<String> values) {
        List<String> copy = new ArrayList<>(values);
        Collections.sort(copy);
        return copy;
    }
}
