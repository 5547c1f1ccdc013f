package app.fragment.injection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.menu.ScreenHostActivity;
import app.pax.PaxManager;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.fragment.base.FragmentContainer;
import com.selrarel.languagecenter.LanguageCenter;
import com.tornemex.paxsdk.internal.repository.PaxDatabase;

import kotlin.Unit;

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
import org.robolectric.shadows.ShadowNetworkCapabilities;

import stubs.StandInServer;

/** The magazines tab on the member's catalog from the stand-in content server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreenHostActivity.App.class)
public class MagazinesFragmentTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.config_server_port));
    }

    @After
    public void stopServer() {
        PaxDatabase db = PaxDatabase.getInstance();
        if (db != null) db.close();
        PaxDatabase.setInstance(null);
        // The SDK's content session outlives the test's application, as it would the process.
        PaxManager.logout(() -> Unit.INSTANCE, error -> Unit.INSTANCE);
        server.stop();
    }

    @Test
    public void theCatalogIsListedBySectionAndATapDownloadsAMagazine() throws Exception {
        // The device is online (a download needs it).
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        MagazinesHostActivity activity = Robolectric.buildActivity(MagazinesHostActivity.class).setup().get();
        LanguageCenter.initialize(activity, server.url(""), "app", "token", false);
        activity.logIn("anna.jensen@example.com", "Kaffe1234");
        FragmentContainer container = activity.getFragmentContainer();
        container.replace(MagazinesFragment.class);
        idle();

        MagazineFragment all = page(container.getTopFragment(), false);
        RecyclerView list = all.requireView().findViewById(R.id.recycler_view);
        MagazineFragment.MagazineAdapter adapter = (MagazineFragment.MagazineAdapter) list.getAdapter();
        await("the catalog", () -> adapter.getItemCount() > 2);

        // Header, then the sections in their fixed order, each with its title and its magazines.
        List<String> rows = new ArrayList<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            rows.add(String.valueOf(adapter.getItemViewType(position)));
        }
        assertEquals("[1, 2, 3, 2, 3]", rows.toString());
        List<String> texts = new ArrayList<>();
        collectTexts(list, texts);
        assertTrue(texts.toString(), texts.containsAll(List.of("In Flight Mag", "Suluk 4/2026", "Press", "Arctic Weekly 51")));
        assertTrue(texts.toString(), texts.indexOf("In Flight Mag") < texts.indexOf("Suluk 4/2026"));
        assertTrue(texts.toString(), texts.indexOf("Suluk 4/2026") < texts.indexOf("Press"));

        // A tap on Suluk downloads it; its row then shows the downloaded icon.
        RecyclerView.ViewHolder suluk = list.findViewHolderForAdapterPosition(2);
        suluk.itemView.performClick();
        View status = suluk.itemView.findViewById(R.id.magazineStatusIcon);
        await("the download", () -> Integer.valueOf(R.drawable.ic_magazine_downloaded).equals(status.getTag()));
        assertEquals(View.VISIBLE, status.getVisibility());
    }

    private static MagazineFragment page(Fragment magazines, boolean downloaded) {
        for (Fragment child : magazines.getChildFragmentManager().getFragments()) {
            if (child instanceof MagazineFragment && child.requireArguments().getBoolean("arg_show_downloaded") == downloaded) {
                return (MagazineFragment) child;
            }
        }
        throw new AssertionError("no page " + downloaded);
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            idle();
            Thread.sleep(20);
        }
        idle();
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
