package app.travels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.menu.ScreenHostActivity;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.fragment.base.ContainerTestActivity;
import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;
import com.selrarel.languagecenter.LanguageCenter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.StandInServer;

/** The travel list (tab 0 of the travels screen) on the member's travels from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreenHostActivity.App.class)
public class TravelsFragment2Test {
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
    public void membersTravelsAreListedUpcomingFirstThenPrevious() throws Exception {
        TravelsHost.HostActivity activity = Robolectric.buildActivity(TravelsHost.HostActivity.class).setup().get();
        LanguageCenter.initialize(activity, server.url(""), "app", "token", false);
        activity.logIn("anna.jensen@example.com", "Kaffe1234");
        FragmentContainer container = activity.getFragmentContainer();
        container.replace(TravelsFragment2.class);
        idle();

        RecyclerView list = container.getTopFragment().requireView().findViewById(R.id.recyclerView);
        sectioned.SectionedAdapter adapter = (sectioned.SectionedAdapter) list.getAdapter();
        for (int i = 0; i < 300 && adapter.getItems().isEmpty(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
        List<String> texts = new ArrayList<>();
        collectTexts(list, texts);
        // The card on top is the upcoming travel (KX7Q2M flies tomorrow) under the "updated" header.
        assertTrue(texts.toString(), texts.get(0).startsWith("Updated "));
        assertEquals("KX7Q2M", texts.get(2));
        // Rows: header, the upcoming section's title and its two cards (KX7Q2M out tomorrow, home in
        // 12 days), then the previous section (H5N2WD flew 40 days ago) with its title and card.
        List<String> rows = new ArrayList<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            rows.add(adapter.getItemViewType(position) + ":" + adapter.getKeyAt(position));
        }
        assertEquals("[1:null, 2:1, 3:1, 3:1, 2:2, 3:2]", rows.toString());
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
