package app.flights;

import static app.flights.FlightsFragment2Test.idle;
import static app.flights.FlightsFragment2Test.openFlights;
import static app.flights.FlightsFragment2Test.page;
import static app.flights.FlightsFragment2Test.rowOf;
import static app.flights.FlightsFragment2Test.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.model.flights.Flight;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.StandInServer;

/**
 * The rules of a flight list page (FlightsPageFragment's adapter) on the stand-in server's flight
 * legs: the search filters, the direction switch, the sections and their order, and the
 * subscriptions page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = app.menu.ScreenHostActivity.App.class, qualifiers = "w360dp-h2400dp")
public class FlightsPageFragmentTest {
    /** View types of the page's rows. */
    private static final int SEARCH = 1, UPDATED = 2, TYPE_TITLE = 3, GROUP_HEADER = 4, FLIGHT = 5;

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
    public void flightNumberSearchKeepsFlightsWhoseNumberStartsWithTheTextIgnoringCase() throws Exception {
        RecyclerView list = showPage(1);
        waitFor(() -> flightNumbers(list).size() == 8);
        EditText search = list.findViewById(R.id.searchInput);

        search.setText("gl78");
        idle();
        assertEquals("[GL780, GL781, GL782]", sorted(flightNumbers(list)).toString());
        search.setText("L78");
        idle();
        assertEquals("[]", flightNumbers(list).toString());
        search.setText("");
        idle();
        assertEquals(8, flightNumbers(list).size());
        // The flight-number page has no type titles: only a group header per day.
        assertTrue(viewTypes(list).toString(), !viewTypes(list).contains(TYPE_TITLE));
    }

    @Test
    public void airportFilterShowsDeparturesFromItOrArrivalsToIt() throws Exception {
        RecyclerView list = showPage(0);
        waitFor(() -> flightNumbers(list).size() == 8);

        list.findViewById(R.id.searchInput).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView airports = dialog.getListView();
        // The airports of the day's flights, listed by name.
        int kangerlussuaq = -1;
        for (int i = 0; i < airports.getAdapter().getCount(); i++) {
            if (airports.getAdapter().getItem(i).toString().equals("Kangerlussuaq")) {
                kangerlussuaq = i;
            }
        }
        airports.performItemClick(airports.getChildAt(kangerlussuaq), kangerlussuaq, kangerlussuaq);
        idle();

        assertEquals("[GL521, GL780, GL782]", sorted(flightNumbers(list)).toString());
        list.findViewById(R.id.searchButton).performClick();
        idle();
        assertEquals("[GL781]", flightNumbers(list).toString());
        list.findViewById(R.id.clearButton).performClick();
        idle();
        assertEquals("[GL521, GL780, GL782]", sorted(flightNumbers(list)).toString());
    }

    @Test
    public void sectionsAreDaysWithOneTypeTitleOnTopAndFlightsInTimeOrder() throws Exception {
        RecyclerView list = showPage(0);
        waitFor(() -> flightNumbers(list).size() == 8);

        for (boolean arrivals : new boolean[]{false, true}) {
            if (arrivals) {
                list.findViewById(R.id.searchButton).performClick();
                idle();
            }
            List<Integer> types = viewTypes(list);
            // Search bar, "updated" time, then the direction's title once above the first day.
            assertEquals(types.toString(), List.of(SEARCH, UPDATED, TYPE_TITLE, GROUP_HEADER), types.subList(0, 4));
            assertEquals(1, types.stream().filter(t -> t == TYPE_TITLE).count());
            String title = ((TextView) list.getChildAt(2)).getText().toString();
            assertEquals(arrivals ? "Arrivals" : "Departures", title);
            // Within each day, flights follow the direction's scheduled local time.
            LocalDateTime previous = null;
            for (int position = 0; position < list.getChildCount(); position++) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
                if (holder.getItemViewType() == GROUP_HEADER) {
                    previous = null;
                } else if (holder.getItemViewType() == FLIGHT) {
                    Flight flight = (Flight) ((sections.SectionedAdapter.ItemViewHolder) holder).getItem();
                    LocalDateTime time = arrivals ? flight.getLeg().getArrivalTimestampOrig() : flight.getLeg().getDepartureTimestampOrig();
                    assertTrue(flight.getLeg().getFlight(), previous == null || !time.isBefore(previous));
                    previous = time;
                }
            }
        }
    }

    @Test
    public void subscriptionsPageSplitsManualFromAutomaticAndUnsubscribesManualOnes() throws Exception {
        RecyclerView all = showPage(0);
        waitFor(() -> flightNumbers(all).size() == 8);
        rowOf(all, "GL450").findViewById(R.id.flightBtnSubscribe).performClick();
        idle();

        RecyclerView subscriptions = showPage(2);
        waitFor(() -> flightNumbers(subscriptions).contains("GL450"));
        // Manual first (GL450, with unsubscribe), then the member's booked flights (marker only).
        // Manual subscriptions come first (GL450), then the member's booked flights of tomorrow.
        assertEquals("[GL450, GL781, GL521]", flightNumbers(subscriptions).toString());
        assertEquals(View.VISIBLE, rowOf(subscriptions, "GL450").findViewById(R.id.flightBtnUnsubscribe).getVisibility());
        assertEquals(View.GONE, rowOf(subscriptions, "GL781").findViewById(R.id.flightBtnUnsubscribe).getVisibility());
        assertEquals(View.VISIBLE, rowOf(subscriptions, "GL781").findViewById(R.id.flightSubscribedView).getVisibility());

        rowOf(subscriptions, "GL450").findViewById(R.id.flightBtnUnsubscribe).performClick();
        waitFor(() -> !flightNumbers(subscriptions).contains("GL450"));
        assertEquals("[GL521, GL781]", sorted(flightNumbers(subscriptions)).toString());
    }

    private RecyclerView showPage(int index) throws Exception {
        screen.requireView().<ViewPager2>findViewById(R.id.pager).setCurrentItem(index, false);
        idle();
        return page(screen, index);
    }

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

    private static List<Integer> viewTypes(RecyclerView list) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildViewHolder(list.getChildAt(i)).getItemViewType());
        }
        return out;
    }

    private static List<String> sorted(List<String> values) {
        List<String> copy = new ArrayList<>(values);
        java.util.Collections.sort(copy);
        return copy;
    }
}
