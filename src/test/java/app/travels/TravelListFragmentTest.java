package app.travels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.menu.WebPageFragment;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.AppScreens;
import com.dalbedor.clubtimmisa.app.CTApplication;
import com.dalbedor.clubtimmisa.app.StandInServers;
import com.dalbedor.clubtimmisa.app.activity.AccountScreens;
import com.dalbedor.clubtimmisa.app.activity.MainActivity;
import com.selrarel.languagecenter.LanguageCenter;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


/**
 * Travel details as the travel list opens them: a tap on the member's upcoming travel (KX7Q2M,
 * Copenhagen to Nuuk over Kangerlussuaq, from the stand-in server's seed) shows its booking number,
 * its legs, and the change-booking page posted with the booking's parameters, which closes again
 * (under native graphics, as the start shows it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CTApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TravelListFragmentTest {
    @Rule
    public final StandInServers servers = new StandInServers();

    @Test
    public void aTappedTravelShowsItsBookingNumberAndLegsAndChangeBookingPostsTheBooking() throws Exception {
        MainActivity main = AccountScreens.openMain(RuntimeEnvironment.getApplication(), "anna.jensen@example.com", "Kaffe1234");
        TravelsFragment screen = (TravelsFragment) AccountScreens.openScreen(main, MainActivity.MENU_TRAVELS);
        AppScreens.await(() -> screen.getChildFragmentManager().findFragmentByTag("f0") != null);
        RecyclerView travels = screen.getChildFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.recyclerView);
        AppScreens.await(() -> travels.getAdapter() != null && travels.getAdapter().getItemCount() > 2 && travels.getChildCount() > 2);

        // Row 2 is the first upcoming travel's card.
        AccountScreens.tap(travels.getChildAt(2));
        AppScreens.await(() -> AccountScreens.top(main) instanceof TravelListFragment && AccountScreens.top(main).getView() != null);
        Fragment details = AccountScreens.top(main);
        RecyclerView rows = details.requireView().findViewById(R.id.recyclerView);
        AppScreens.await(() -> rows.getChildCount() == 2);

        List<String> header = AppScreens.texts(rows.getChildAt(0));
        assertEquals("[KX7Q2M]", header.toString());
        // The outbound travel's two legs (stopovers), each with its route, flight and travel time.
        List<String> legs = AppScreens.texts(rows.getChildAt(1));
        int first = legs.indexOf("Copenhagen - Kangerlussuaq");
        int second = legs.indexOf("Kangerlussuaq - Nuuk");
        assertTrue(legs.toString(), first >= 0 && second > first);
        assertEquals("Flight GL781", legs.get(first - 1));
        assertEquals("Travel time: 4:45", legs.get(first + 1));
        assertEquals("Flight GL521", legs.get(second - 1));
        assertEquals("Travel time: 0:45", legs.get(second + 1));

        View changeBooking = rows.getChildAt(1).findViewById(R.id.buttonsRegisterButton);
        AccountScreens.tap(changeBooking);
        AppScreens.await(() -> AccountScreens.top(main) instanceof WebPageFragment);
        Bundle page = AccountScreens.top(main).requireArguments();
        assertEquals(servers.get().url("web/change-booking"), page.getString("arg_url"));
        Map<?, ?> post = (Map<?, ?>) page.getSerializable("arg_post_params");
        assertEquals("KX7Q2M", post.get("pnr"));
        assertEquals("Jensen", post.get("lastname"));
        assertEquals(LanguageCenter.getInstance().getLanguage(), post.get("lang"));

        // The page (opened with a circular reveal) closes by back once it has opened.
        AccountScreens.pause();
        main.onBackPressed();
        AppScreens.await(() -> AccountScreens.top(main) == details);
    }
}
