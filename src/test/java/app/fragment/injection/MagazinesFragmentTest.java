package app.fragment.injection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.pax.PaxManager;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.AppScreens;
import com.dalbedor.clubtimmisa.app.CTApplication;
import com.dalbedor.clubtimmisa.app.activity.AccountScreens;
import com.dalbedor.clubtimmisa.app.activity.MainActivity;
import com.tornemex.adr.ADRPageActivity;
import com.tornemex.adr.view.page.PageViewPager;
import com.tornemex.adr.view.page.pdf.PdfPageViewGroupCanvas;
import com.tornemex.paxsdk.internal.repository.PaxDatabase;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import res.IdRes;
import stubs.StandInServer;

/**
 * The magazines screen as the member opens it from the main screen: the catalog of the content
 * server by section, a tap downloads a magazine with its cover, and a tap on a downloaded one
 * opens it in the reader, whose pages show the magazine's PDF.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CTApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real covers and page pictures
public class MagazinesFragmentTest {
    private StandInServer server;
    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        server = StandInServer.start(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.config_server_port));
        main = AccountScreens.openMain(RuntimeEnvironment.getApplication(), "anna.jensen@example.com", "Kaffe1234");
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
    public void magazinesDownloadWithTheirCoversAndOneOpensInTheReader() throws Exception {
        RecyclerView list = page(AccountScreens.openScreen(main, MainActivity.MENU_MAGAZINES), false).requireView().findViewById(R.id.recycler_view);
        AppScreens.await(() -> list.getAdapter().getItemCount() > 2);

        // Header, then the sections in their fixed order, each with its title and its magazine.
        List<Integer> rows = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            rows.add(list.getAdapter().getItemViewType(position));
        }
        assertEquals("[1, 2, 3, 2, 3]", rows.toString());
        List<String> texts = AppScreens.texts(list);
        assertTrue(texts.toString(), texts.containsAll(List.of("In Flight Mag", "Suluk 4/2026", "Press", "Arctic Weekly 51")));
        assertTrue(texts.toString(), texts.indexOf("Suluk 4/2026") < texts.indexOf("Press"));

        // The device is online: a tap on each magazine downloads it, and each row shows its cover.
        for (int position : new int[] {2, 4}) {
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            row.performClick();
            View status = row.findViewById(R.id.magazineStatusIcon);
            AppScreens.await(() -> Integer.valueOf(R.drawable.ic_magazine_downloaded).equals(status.getTag()));
            assertEquals(View.VISIBLE, status.getVisibility());
            ImageView cover = row.findViewById(R.id.iconImage);
            AppScreens.await(() -> cover.getDrawable() instanceof BitmapDrawable);
        }

        // A tap on the downloaded Suluk opens it in the reader, on page 1.
        View suluk = list.findViewHolderForAdapterPosition(2).itemView;
        Thread.sleep(app.extensions.ClickUtils.DEFAULT_WINDOW_MILLIS + 50);
        suluk.performClick();
        ADRPageActivity reader = (ADRPageActivity) AppScreens.follow(main);
        PageViewPager pager = reader.findViewById(IdRes.pageViewPager);
        AppScreens.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertEquals(0, pager.getCurrentItem());
        // Page 1's picture holds the title's dark text on the page's white.
        AppScreens.await(() -> darkPixels(pageCanvas(pager)) > 200);

        // The next page follows, with its own text.
        pager.setCurrentItem(1, false);
        AppScreens.await(() -> pager.getCurrentItem() == 1 && darkPixels(pageCanvas(pager)) > 200);
    }

    private static MagazineFragment page(Fragment magazines, boolean downloaded) {
        for (Fragment child : magazines.getChildFragmentManager().getFragments()) {
            if (child instanceof MagazineFragment && child.requireArguments().getBoolean("arg_show_downloaded") == downloaded) {
                return (MagazineFragment) child;
            }
        }
        throw new AssertionError("no page " + downloaded);
    }

    /** The page canvas the pager shows now, or null before it is laid out. */
    private static View pageCanvas(PageViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) {
                View canvas = find(child, PdfPageViewGroupCanvas.class);
                if (canvas != null) return canvas;
            }
        }
        return null;
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The number of near-black pixels the view draws. */
    private static int darkPixels(View view) {
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) return 0;
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        int dark = 0;
        for (int pixel : pixels) {
            if (Color.alpha(pixel) > 200 && Color.red(pixel) < 80 && Color.green(pixel) < 80 && Color.blue(pixel) < 80) dark++;
        }
        return dark;
    }
}
