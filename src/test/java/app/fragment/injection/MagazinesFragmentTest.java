package app.fragment.injection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.readmode.ReadModeSettings;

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


import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import res.IdRes;

/**
 * The magazines screen as the member opens it from the main screen: the catalog of the content
 * server by section, a tap downloads a magazine with its cover, and a tap on a downloaded one
 * opens it in the reader, whose pages show the magazine's PDF, turn with a swipe or a tap on the
 * thumbnail strip and zoom with a double tap, two at a time on a large screen in landscape, and
 * whose bookmarks the contents list; a page's articles open as text that
 * takes the read-mode settings, from the page and from the contents.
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
    public void endContentSession() {
        AppScreens.endContentSession();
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

        // A tap on the downloaded Suluk opens it in the reader, on page 1 of its three.
        ADRPageActivity reader = openSuluk(list);
        PageViewPager pager = reader.findViewById(IdRes.pageViewPager);
        assertEquals(3, pager.getAdapter().getCount());

        // A swipe to the left turns to the next page, with its own text.
        swipeLeft(reader, pager);
        AppScreens.await(() -> frame(reader) && pager.getCurrentItem() == 1 && darkPixels(pageCanvas(pager)) > 200);

        // The thumbnail strip shows each page; a tap on the first page's thumbnail turns back to it.
        RecyclerView thumbs = reader.findViewById(IdRes.thumbsBar);
        AppScreens.await(() -> thumbs.getChildCount() == 3 && shownPage(thumbs.getChildAt(0)) != null
                && ((ImageView) shownPage(thumbs.getChildAt(0)).findViewById(IdRes.COVER)).getDrawable() != null);
        ImageView firstThumb = shownPage(thumbs.getChildAt(0)).findViewById(IdRes.COVER);
        assertTrue(firstThumb.getWidth() > 0 && firstThumb.getHeight() <= thumbs.getHeight());
        AccountScreens.tap(firstThumb);
        AppScreens.await(() -> frame(reader) && pager.getCurrentItem() == 0 && darkPixels(pageCanvas(pager)) > 200);

        // A double tap on the page zooms in on it: the title's text grows.
        int unzoomed = darkPixels(pageCanvas(pager));
        doubleTap(reader, pager);
        AppScreens.await(() -> frame(reader) && darkPixels(pageCanvas(pager)) > 2 * unzoomed);

        // The top bar's bookmark button marks the page; the panel's Contents lists it among the bookmarks.
        AccountScreens.tap(reader.findViewById(IdRes.second_center_button));
        TextView contents = reader.findViewById(IdRes.actionButton);
        assertEquals("Contents", contents.getText().toString());
        AccountScreens.tap(contents);
        AccountScreens.tap(button(reader.findViewById(IdRes.toc_selector), "Bookmarks"));
        AppScreens.await(() -> reader.findViewById(IdRes.tocList) != null);
        RecyclerView bookmarks = reader.findViewById(IdRes.tocList);
        assertEquals(1, bookmarks.getAdapter().getItemCount());
    }

    @Test
    public void articlesOpenFromThePageAndFromContentsAndTheirTextTakesTheReadModeSettings() throws Exception {
        RecyclerView list = page(AccountScreens.openScreen(main, MainActivity.MENU_MAGAZINES), false).requireView().findViewById(R.id.recycler_view);
        AppScreens.await(() -> list.getAdapter().getItemCount() > 2);
        ADRPageActivity reader = openSuluk(list);

        // Page 1 holds an article: the Articles button opens it in article mode, as the magazine's HTML.
        AccountScreens.tap(button(reader.getWindow().getDecorView(), "Articles"));
        AppScreens.await(() -> articleView(reader, "The midnight sun") != null);
        WebView article = articleView(reader, "The midnight sun");
        assertTrue(loadedData(article).contains("Three nights on the ice fjord at Ilulissat."));
        ShadowWebView engine = pageFinished(article);
        AppScreens.await(() -> article.getVisibility() == View.VISIBLE);
        float ratio = fontSizeRatio(engine.getLastEvaluatedJavascript());
        assertTrue("ratio " + ratio, ratio > 0);

        // Text opens the read-mode settings: a larger text size restyles the article, a colour template recolours it.
        AccountScreens.tap(button(reader.findViewById(IdRes.popup_button), "Text"));
        Dialog palette = AccountScreens.awaitDialog(null);
        AccountScreens.tap(palette.findViewById(IdRes.increaseTextButton));
        assertTrue(fontSizeRatio(engine.getLastEvaluatedJavascript()) > ratio);
        AccountScreens.tap(palette.findViewById(IdRes.templateButton3));
        assertEquals(ReadModeSettings.Holder.getInstance().getTemplates().get(2).getBackground(), Shadows.shadowOf(article).getBackgroundColor());
        long now = SystemClock.uptimeMillis();
        palette.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, -10, -10, 0)); // outside the pop-up
        assertTrue(!palette.isShowing());

        // Closing the article goes back to the pages; Contents lists the articles with their pages, and one opens.
        AccountScreens.tap(reader.findViewById(IdRes.closeButton));
        AppScreens.await(() -> reader.getSupportFragmentManager().findFragmentByTag("adr_articles") == null);
        AccountScreens.tap(reader.findViewById(IdRes.actionButton));
        AppScreens.await(() -> reader.findViewById(IdRes.toc_list) != null);
        List<String> contents = AppScreens.texts(reader.findViewById(IdRes.toc_list));
        assertTrue(contents.toString(), contents.containsAll(List.of("The midnight sun", "p. 1 ", "Flying the Dash 8", "p. 2 ")));
        AccountScreens.tap(button(reader.findViewById(IdRes.toc_list), "Flying the Dash 8"));
        AppScreens.await(() -> articleView(reader, "Flying the Dash 8") != null);
        assertTrue(loadedData(articleView(reader, "Flying the Dash 8")).contains("A day in the cockpit between Nuuk and Kangerlussuaq."));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void aLargeScreenInLandscapeShowsTwoPagesSideBySideAndItsSwitchOnePage() throws Exception {
        RecyclerView list = page(AccountScreens.openScreen(main, MainActivity.MENU_MAGAZINES), false).requireView().findViewById(R.id.recycler_view);
        AppScreens.await(() -> list.getAdapter().getItemCount() > 2);
        ADRPageActivity reader = openSuluk(list);
        PageViewPager pager = reader.findViewById(IdRes.pageViewPager);

        // Two pages at a time, after the cover alone: pages 2 and 3 side by side, with text out to both
        // sides of the screen, where one page in the middle has none.
        assertEquals(2, pager.getAdapter().getCount());
        swipeLeft(reader, pager);
        AppScreens.await(() -> frame(reader) && pager.getCurrentItem() == 1
                && darkPixels(pageCanvas(pager), 0.05f, 0.25f) > 100 && darkPixels(pageCanvas(pager), 0.75f, 0.95f) > 100);

        // The panel's switch turns to one page at a time.
        AccountScreens.tap(reader.findViewById(IdRes.modeSwitch));
        AppScreens.await(() -> pager.getAdapter().getCount() == 3);
    }

    /** Taps the downloaded Suluk in the list and awaits the reader on its first page, which shows the PDF's text. */
    private ADRPageActivity openSuluk(RecyclerView list) throws Exception {
        View suluk = list.findViewHolderForAdapterPosition(2).itemView;
        if (!Integer.valueOf(R.drawable.ic_magazine_downloaded).equals(suluk.findViewById(R.id.magazineStatusIcon).getTag())) {
            suluk.performClick();
            AppScreens.await(() -> Integer.valueOf(R.drawable.ic_magazine_downloaded).equals(suluk.findViewById(R.id.magazineStatusIcon).getTag()));
        }
        Thread.sleep(app.extensions.ClickUtils.DEFAULT_WINDOW_MILLIS + 50);
        suluk.performClick();
        ADRPageActivity reader = (ADRPageActivity) AppScreens.follow(main);
        PageViewPager pager = reader.findViewById(IdRes.pageViewPager);
        AppScreens.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        assertEquals(0, pager.getCurrentItem());
        // Page 1's picture holds the title's dark text on the page's white.
        AppScreens.await(() -> darkPixels(pageCanvas(pager)) > 200);
        return reader;
    }

    /** The clickable view that holds the shown text. */
    private static View button(View root, String text) {
        View found = find(root, TextView.class, view -> view.isShown() && text.contentEquals(((TextView) view).getText()));
        while (found != null && !found.isClickable()) found = (View) found.getParent();
        return found;
    }

    /** The article web view that has loaded the article of the given title, or null. */
    private static WebView articleView(ADRPageActivity reader, String title) {
        return (WebView) find(reader.findViewById(IdRes.articleContainer), WebView.class,
                view -> loadedData((WebView) view).contains("<h1>" + title + "</h1>"));
    }

    private static String loadedData(WebView view) {
        ShadowWebView.LoadDataWithBaseURL loaded = Shadows.shadowOf(view).getLastLoadDataWithBaseURL();
        return loaded == null ? "" : loaded.data;
    }

    /**
     * Plays the web engine's part, which Robolectric's WebView leaves out: the page has loaded, and
     * the style script that the article's page-finished handler runs has returned.
     */
    private static ShadowWebView pageFinished(WebView view) {
        ShadowWebView engine = Shadows.shadowOf(view);
        engine.getWebViewClient().onPageFinished(view, engine.getLastLoadDataWithBaseURL().baseUrl);
        engine.getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        return engine;
    }

    private static float fontSizeRatio(String script) {
        Matcher ratio = Pattern.compile("--font-size-ratio\", \"([0-9.]+)%").matcher(script);
        assertTrue(script, ratio.find());
        return Float.parseFloat(ratio.group(1));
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

    /** Two quick taps on the page's upper part, where the title is. */
    private static void doubleTap(ADRPageActivity reader, View pager) {
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        float x = at[0] + pager.getWidth() / 3f;
        float y = at[1] + pager.getHeight() / 5f;
        View window = reader.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        for (long tap : new long[] {down, down + 100}) {
            window.dispatchTouchEvent(MotionEvent.obtain(tap, tap, MotionEvent.ACTION_DOWN, x, y, 0));
            window.dispatchTouchEvent(MotionEvent.obtain(tap, tap + 30, MotionEvent.ACTION_UP, x, y, 0));
        }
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
        return find(view, type, found -> true);
    }

    private static View find(View view, Class<?> type, Predicate<View> matches) {
        if (type.isInstance(view) && matches.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, matches);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The number of near-black pixels the view draws. */
    private static int darkPixels(View view) {
        return darkPixels(view, 0, 1);
    }

    /** The number of near-black pixels the view draws between two fractions of its width. */
    private static int darkPixels(View view, float from, float to) {
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) return 0;
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        int left = (int) (picture.getWidth() * from);
        int width = (int) (picture.getWidth() * to) - left;
        int[] pixels = new int[width * picture.getHeight()];
        picture.getPixels(pixels, 0, width, left, 0, width, picture.getHeight());
        int dark = 0;
        for (int pixel : pixels) {
            if (Color.alpha(pixel) > 200 && Color.red(pixel) < 80 && Color.green(pixel) < 80 && Color.blue(pixel) < 80) dark++;
        }
        return dark;
    }
}
