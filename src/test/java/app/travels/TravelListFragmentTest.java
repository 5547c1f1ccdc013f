package app.travels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.menu.WebPageFragment;

import app.menu.ScreenHostActivity;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;
import com.selrarel.languagecenter.LanguageCenter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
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

/**
 * Travel details as the travel list opens them: a tap on the member's upcoming travel (KX7Q2M,
 * Copenhagen to Nuuk over Kangerlussuaq, from the stand-in server's seed) shows its booking number,
 * its legs, and the change-booking page posted with the booking's parameters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreenHostActivity.App.class)
public class TravelListFragmentTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.config_server_port));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aTappedTravelShowsItsBookingNumberAndLegsAndChangeBookingPostsTheBooking() {
        TravelsHost.HostActivity activity = Robolectric.buildActivity(TravelsHost.HostActivity.class).setup().get();
        LanguageCenter.initialize(activity, server.url(""), "app", "token", false);
        try {
            activity.logIn("anna.jensen@example.com", "Kaffe1234");
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        FragmentContainer container = activity.getFragmentContainer();
        container.replace(TravelsFragment2.class);
        await(() -> container.getTopFragment() != null && container.getTopFragment().getView() != null);
        RecyclerView travels = container.getTopFragment().requireView().findViewById(R.id.recyclerView);
        await(() -> travels.getAdapter() != null && travels.getAdapter().getItemCount() > 2 && travels.getChildCount() > 2);

        // Row 2 is the first upcoming travel's card.
        travels.getChildAt(2).performClick();
        await(() -> container.getTopFragment() instanceof TravelListFragment);
        Fragment details = container.getTopFragment();
        RecyclerView rows = details.requireView().findViewById(R.id.recyclerView);
        await(() -> rows.getChildCount() == 2);

        List<String> header = texts(rows.getChildAt(0));
        assertEquals("[KX7Q2M]", header.toString());
        // The outbound travel's two legs (stopovers), each with its route, flight and travel time.
        List<String> legs = texts(rows.getChildAt(1));
        int first = legs.indexOf("Copenhagen - Kangerlussuaq");
        int second = legs.indexOf("Kangerlussuaq - Nuuk");
        assertTrue(legs.toString(), first >= 0 && second > first);
        assertEquals("Flight GL781", legs.get(first - 1));
        assertEquals("Travel time: 4:45", legs.get(first + 1));
        assertEquals("Flight GL521", legs.get(second - 1));
        assertEquals("Travel time: 0:45", legs.get(second + 1));

        View changeBooking = rows.getChildAt(1).findViewById(R.id.buttonsRegisterButton);
        assertEquals(View.VISIBLE, changeBooking.getVisibility());
        changeBooking.performClick();
        await(() -> container.getTopFragment() instanceof WebPageFragment);
        Bundle page = container.getTopFragment().requireArguments();
        assertEquals(server.url("web/change-booking"), page.getString("arg_url"));
        Map<?, ?> post = (Map<?, ?>) page.getSerializable("arg_post_params");
        assertEquals("KX7Q2M", post.get("pnr"));
        assertEquals("Jensen", post.get("lastname"));
        assertEquals(LanguageCenter.getInstance().getLanguage(), post.get("lang"));
    }

    private static List<String> texts(View view) {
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

    private static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
