package app.fragment.injection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.pax.PaxManager;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.AppScreens;
import com.dalbedor.clubtimmisa.app.CTApplication;
import com.dalbedor.clubtimmisa.app.StandInServers;
import com.dalbedor.clubtimmisa.app.activity.AccountScreens;
import com.dalbedor.clubtimmisa.app.activity.MainActivity;
import com.tornemex.adr.ADRPageActivity;
import com.tornemex.adr.view.page.PageViewPager;
import com.tornemex.adr.view.page.pdf.PdfPageView;
import com.tornemex.adr.view.page.pdf.PdfPageViewGroupCanvas;
import com.tornemex.paxsdk.internal.repository.PaxDatabase;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import res.IdRes;

/**
 * The magazines screen as the member opens it from the main screen: the catalog of the content
 * server by section, a tap downloads a magazine with its cover, and a tap on a downloaded one
 * opens it in the reader, whose pages show the magazine's PDF and turn with a swipe or a tap on the
 * thumbnail strip, and whose bookmarks the contents list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CTApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real covers and page pictures
public class MagazinesFragmentTest {
    @Rule
    public final StandInServers servers = new StandInServers();
    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        main = AccountScreens.openMain(RuntimeEnvironment.getApplication(), "anna.jensen@example.com", "Kaffe1234");
    }

    @After
    public void stopServer() {
        PaxDatabase db = PaxDatabase.getInstance();
        if (db != null) db.close();
        PaxDatabase.setInstance(null);
        // The SDK's content session outlives the test's application, as it would the process.
        PaxManager.logout(() -> Unit.INSTANCE, error -> Unit.INSTANCE);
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

        // A swipe to the left turns to the next page, with its own text.
        swipeLeft(reader, pager);
        AppScreens.await(() -> frame(reader) && pager.getCurrentItem() == 1 && darkPixels(pageCanvas(pager)) > 200);

        // The thumbnail strip shows each page; a tap on the first page's thumbnail turns back to it.
        RecyclerView thumbs = reader.findViewById(IdRes.thumbsBar);
        AppScreens.await(() -> thumbs.getChildCount() == 2 && shownPage(thumbs.getChildAt(0)) != null
                && ((ImageView) shownPage(thumbs.getChildAt(0)).findViewById(IdRes.COVER)).getDrawable() != null);
        ImageView firstThumb = shownPage(thumbs.getChildAt(0)).findViewById(IdRes.COVER);
        assertTrue(firstThumb.getWidth() > 0 && firstThumb.getHeight() <= thumbs.getHeight());
        AccountScreens.tap(firstThumb);
        AppScreens.await(() -> frame(reader) && pager.getCurrentItem() == 0 && darkPixels(pageCanvas(pager)) > 200);

        // The top bar's bookmark button marks the page; the panel's Contents lists it among the bookmarks.
        AccountScreens.tap(reader.findViewById(IdRes.second_center_button));
        TextView contents = reader.findViewById(IdRes.actionButton);
        assertEquals("Contents", contents.getText().toString());
        AccountScreens.tap(contents);
        AppScreens.await(() -> reader.findViewById(IdRes.tocList) != null);
        RecyclerView bookmarks = reader.findViewById(IdRes.tocList);
        assertEquals(1, bookmarks.getAdapter().getItemCount());
    }

    /** The page view that a thumbnail of the strip shows. */
    private static View shownPage(View thumbnail) {
        for (int i = 0; i < ((ViewGroup) thumbnail).getChildCount(); i++) {
            View page = ((ViewGroup) thumbnail).getChildAt(i);
            if (page instanceof PdfPageView && page.getVisibility() == View.VISIBLE) return page;
        }
        return null;
    }

    /** Draws the window as the display's next frame does: a page pager's scroll moves on as it is drawn. */
    private static boolean frame(ADRPageActivity reader) {
        darkPixels(reader.getWindow().getDecorView());
        return true;
    }

    /** A finger's quick stroke from right to left across the page. */
    private static void swipeLeft(ADRPageActivity reader, View pager) {
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        float y = at[1] + pager.getHeight() / 2f;
        float from = at[0] + pager.getWidth() * 0.8f;
        float to = at[0] + pager.getWidth() * 0.1f;
        long down = SystemClock.uptimeMillis();
        View window = reader.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, from + (to - from) * step / 10, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, to, y, 0));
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
