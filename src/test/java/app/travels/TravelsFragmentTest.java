package app.travels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.di.BoardingPassDaoProvider;
import app.di.UserDatabaseProvider;

import app.menu.ScreenHostActivity;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.widget.PagerSwitch;
import com.dalbedor.clubtimmisa.app.widget.travels.BoardingPassView;
import com.dalbedor.clubtimmisa.model.checkin.entity.CheckinBoardingPass;
import com.selrarel.languagecenter.LanguageCenter;

import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.StandInServer;

/**
 * The travels screen: the travel list on page 0 (the member's travels from the stand-in server),
 * and the boarding-pass history on page 1, reached through the toolbar's pager switch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreenHostActivity.App.class)
public class TravelsFragmentTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.config_server_port));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private TravelsFragment open() throws Exception {
        TravelsHost.HostActivity activity = Robolectric.buildActivity(TravelsHost.HostActivity.class).setup().get();
        LanguageCenter.initialize(activity, server.url(""), "app", "token", false);
        activity.logIn("anna.jensen@example.com", "Kaffe1234");
        activity.getFragmentContainer().replace(TravelsFragment.class);
        idle();
        return (TravelsFragment) activity.getFragmentContainer().getTopFragment();
    }

    /** Taps the switch's second tab and returns the page the pager then shows. */
    private static Fragment switchToHistory(TravelsFragment screen) {
        PagerSwitch pagerSwitch = screen.requireView().findViewById(R.id.pagerSwitch);
        pagerSwitch.getAdapter().getView(1).performClick();
        idle();
        ViewPager2 pager = screen.requireView().findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        return screen.getChildFragmentManager().findFragmentByTag("f1");
    }

    @Test
    public void showsTheTravelListAndTheSwitchOpensTheBoardingPassHistory() throws Exception {
        TravelsFragment screen = open();
        ViewPager2 pager = screen.requireView().findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        Fragment travels = screen.getChildFragmentManager().findFragmentByTag("f0");
        assertTrue(String.valueOf(travels), travels instanceof TravelsFragment2);
        // The member's upcoming travel heads the list.
        awaitTexts(travels.requireView().findViewById(R.id.recyclerView), "KX7Q2M");

        Fragment history = switchToHistory(screen);
        assertTrue(String.valueOf(history), history instanceof BoardingPassHistoryFragment);
        // Nothing checked in yet: the history shows its placeholder.
        List<String> historyTexts = awaitTexts((RecyclerView) history.requireView(), "No boarding passes yet");
        assertTrue(historyTexts.toString(), historyTexts.contains("Boarding passes you check in for are kept here."));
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
        awaitTexts(list, "Current boarding passes");
        app.adapter.SectionedAdapter adapter = (app.adapter.SectionedAdapter) list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            rows.add(adapter.getItemViewType(position) + ":" + adapter.getSectionKeyAt(position));
        }
        // List header, then the current section's title and pass, then the previous one's.
        assertEquals("[1:null, 2:Current, 3:Current, 2:Previous, 4:Previous]", rows.toString());
        BoardingPassView current = passView(list, "GL781");
        assertEquals(1.0f, current.getItemAlpha(), 0f);

        // Below: the previous section's title and the pass flown 40 days ago, faded.
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(3, 0);
        awaitTexts(list, "Previous boarding passes");
        BoardingPassView previous = passView(list, "GL223");
        assertEquals(0.5f, previous.getItemAlpha(), 0f);
    }

    /** The pass on screen showing this flight's boarding pass group. */
    private static BoardingPassView passView(RecyclerView list, String flight) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof BoardingPassView && ((BoardingPassView) child).getBoardingPassGroup() != null
                    && flight.equals(((BoardingPassView) child).getBoardingPassGroup().getJourneyInfo().getFlight())) {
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

    /** Idles until the list shows the text (loads run on the io scheduler), then returns its texts. */
    private static List<String> awaitTexts(RecyclerView list, String expected) throws InterruptedException {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 300; i++) {
            idle();
            texts.clear();
            collectTexts(list, texts);
            if (texts.contains(expected)) {
                return texts;
            }
            Thread.sleep(20);
        }
        throw new AssertionError(expected + " not in " + texts);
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

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}

