package app.travels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.di.BoardingPassDaoProvider;
import app.di.UserDatabaseProvider;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.AppScreens;
import com.dalbedor.clubtimmisa.app.CTApplication;
import com.dalbedor.clubtimmisa.app.StandInServers;
import com.dalbedor.clubtimmisa.app.activity.AccountScreens;
import com.dalbedor.clubtimmisa.app.activity.MainActivity;
import com.dalbedor.clubtimmisa.app.widget.PagerSwitch;
import com.dalbedor.clubtimmisa.app.widget.travels.BoardingPassView;
import com.dalbedor.clubtimmisa.model.checkin.entity.CheckinBoardingPass;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/**
 * The travels screen from the front page's "My travels": the travel list on page 0 (the member's
 * travels from the stand-in server), and the boarding-pass history on page 1, reached through the
 * toolbar's pager switch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CTApplication.class)
public class TravelsFragmentTest {
    @Rule
    public final StandInServers servers = new StandInServers();

    private static TravelsFragment open() throws Exception {
        MainActivity main = AccountScreens.openMain(RuntimeEnvironment.getApplication(), "anna.jensen@example.com", "Kaffe1234");
        return (TravelsFragment) AccountScreens.openScreen(main, MainActivity.MENU_TRAVELS);
    }

    /** Taps the switch's second tab and returns the page the pager then shows. */
    private static Fragment switchToHistory(TravelsFragment screen) {
        PagerSwitch pagerSwitch = screen.requireView().findViewById(R.id.pagerSwitch);
        AccountScreens.tap(pagerSwitch.getAdapter().getView(1));
        ViewPager2 pager = screen.requireView().findViewById(R.id.pager);
        AppScreens.await(() -> pager.getCurrentItem() == 1 && screen.getChildFragmentManager().findFragmentByTag("f1") != null);
        return screen.getChildFragmentManager().findFragmentByTag("f1");
    }

    @Test
    public void showsTheTravelsUpcomingFirstThenPreviousAndTheSwitchOpensTheBoardingPassHistory() throws Exception {
        TravelsFragment screen = open();
        ViewPager2 pager = screen.requireView().findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        AppScreens.await(() -> screen.getChildFragmentManager().findFragmentByTag("f0") != null);
        Fragment travels = screen.getChildFragmentManager().findFragmentByTag("f0");
        assertTrue(String.valueOf(travels), travels instanceof TravelsFragment2);
        RecyclerView list = travels.requireView().findViewById(R.id.recyclerView);
        sectioned.SectionedAdapter adapter = (sectioned.SectionedAdapter) list.getAdapter();
        AppScreens.await(() -> !adapter.getItems().isEmpty() && AppScreens.texts(list).contains("KX7Q2M"));
        // The card on top is the upcoming travel (KX7Q2M flies tomorrow) under the "updated" header.
        List<String> texts = AppScreens.texts(list);
        assertTrue(texts.toString(), texts.get(0).startsWith("Updated "));
        assertEquals("KX7Q2M", texts.get(2));
        // Rows: header, the upcoming section's title and its two cards (KX7Q2M out tomorrow, home in
        // 12 days), then the previous section (H5N2WD flew 40 days ago) with its title and card.
        List<String> rows = new ArrayList<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            rows.add(adapter.getItemViewType(position) + ":" + adapter.getKeyAt(position));
        }
        assertEquals("[1:null, 2:1, 3:1, 3:1, 2:2, 3:2]", rows.toString());

        Fragment history = switchToHistory(screen);
        assertTrue(String.valueOf(history), history instanceof BoardingPassHistoryFragment);
        // Swiping stays off on the history page, so its passes can be swiped through.
        assertFalse(pager.isUserInputEnabled());
    }

    @Test
    public void historyListsStoredPassesCurrentFirstThenPreviousFaded() throws Exception {
        // The member's passes as check-in stores them: tomorrow's GL781 and GL223 flown 40 days ago.
        DateTime tomorrow = DateTime.now().plusDays(1).withTime(10, 15, 0, 0);
        DateTime fortyDaysAgo = DateTime.now().minusDays(40).withTime(9, 0, 0, 0);
        BoardingPassDaoProvider.provideBoardingPassDao(UserDatabaseProvider.provideDatabase(RuntimeEnvironment.getApplication()))
                .saveAsync(Arrays.asList(
                        pass("H5N2WD", "2301A7F40002", "GL223", "GOH", "JAV", "6D", fortyDaysAgo, 75, "Nuuk", "Tasiilaq"),
                        pass("KX7Q2M", "2301A7F40001", "GL781", "CPH", "SFJ", "14C", tomorrow, 285, "Copenhagen", "Kangerlussuaq")))
                .subscribeOn(Schedulers.io()).blockingAwait();

        RecyclerView list = (RecyclerView) switchToHistory(open()).requireView();
        // On top: the current section's title and tomorrow's pass, at full opacity.
        AppScreens.await(() -> AppScreens.texts(list).contains("Current boarding passes"));
        app.adapter.SectionedAdapter adapter = (app.adapter.SectionedAdapter) list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            rows.add(adapter.getItemViewType(position) + ":" + adapter.getSectionKeyAt(position));
        }
        // List header, then the current section's title and passes (the one stored here and any that
        // the front page stored from the check-in provider), then the previous one's.
        assertTrue(rows.toString(), rows.toString().matches("\\[1:null, 2:Current, (3:Current, )+2:Previous, 4:Previous]"));
        BoardingPassView current = passView(list, "GL781");
        assertEquals(1.0f, current.getItemAlpha(), 0f);

        // Below: the previous section's title and the pass flown 40 days ago, faded.
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(rows.indexOf("2:Previous"), 0);
        AppScreens.await(() -> AppScreens.texts(list).contains("Previous boarding passes"));
        BoardingPassView previous = passView(list, "GL223");
        assertEquals(0.5f, previous.getItemAlpha(), 0f);
    }

    /** The pass on screen showing this flight's boarding pass group (the check-in provider writes "GL 781"). */
    private static BoardingPassView passView(RecyclerView list, String flight) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof BoardingPassView && ((BoardingPassView) child).getBoardingPassGroup() != null
                    && flight.equals(((BoardingPassView) child).getBoardingPassGroup().getJourneyInfo().getFlight().replace(" ", ""))) {
                return (BoardingPassView) child;
            }
        }
        throw new AssertionError("no pass of " + flight + " on screen");
    }

    private static CheckinBoardingPass pass(String pnr, String uci, String flight, String from, String to, String seat,
                                            DateTime departure, int minutes, String fromName, String toName) {
        return new CheckinBoardingPass(0, "MRS", "Jensen", "Anna", pnr, uci, "M1JENSEN/ANNA " + pnr + " " + from + to + flight,
                "GL", "GL", flight.substring(2), from, to, departure.toLocalDate(), departure.toLocalTime(), "Y", "Y", "001", null,
                departure.minusMinutes(40).toLocalTime(), "1", null, seat,
                new CheckinBoardingPass.JourneyInfo(flight, departure, departure.plusMinutes(minutes), fromName, toName));
    }
}
