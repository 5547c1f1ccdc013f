/*
 * Logs in before each test, then opens a screen and inspects its WebView through the shadow
 * registered in @Config. That shadow adds a record of postUrl calls to ShadowWebView's record of
 * loadUrl. So each test can tell a GET (last loaded URL) from a form POST (posted URL and body).
 * form() decodes a posted body into a map for comparison. show() adds a web page fragment directly
 * with its arguments and waits until it is the top screen with its view created.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.AppScreens;
import com.dalbedor.clubtimmisa.app.CTApplication;
import com.dalbedor.clubtimmisa.app.StandInServers;
import com.dalbedor.clubtimmisa.app.activity.AccountScreens;
import com.dalbedor.clubtimmisa.app.activity.MainActivity;
import com.dalbedor.clubtimmisa.app.fragment.book.BookFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrarel.languagecenter.LanguageCenter;

import config.AppConfig;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;


/**
 * The web page screens as the member opens them from the main screen: About loads the about page
 * of the settings, with the app's version below it; Book posts the language and the member's
 * prefill to the booking page; and the generic page's rule for its arguments (GET or form POST).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CTApplication.class, shadows = WebPageScreensTest.PostRecordingWebView.class)
public class WebPageScreensTest {
    @Rule
    public final StandInServers servers = new StandInServers();
    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Each test starts from a freshly opened, logged-in main screen.
        main = AccountScreens.openMain(context, "anna.jensen@example.com", "Kaffe1234");
    }

    @Test
    public void aboutLoadsTheAboutPageAboveTheAppVersion() {
        // open fails the test unless the menu entry shows this fragment type.
        Fragment about = open(MainActivity.MENU_ABOUT, AboutFragment.class);

        // getLastLoadedUrl reflects only loadUrl calls, not posts.
        assertEquals(servers.get().url("web/about"), webView(about).getLastLoadedUrl());
        AppConfig config = new AppConfig(main);
        String info = infoText((ViewGroup) about.requireView());
        // startsWith allows more text after the build line. For example, name "X", version "1.2"
        // and code 7 must give "X 1.2\nBuild 7".
        assertTrue(info, info.startsWith(config.getAppName() + " " + config.getVersionName() + "\nBuild " + config.getVersionCode()));
    }

    @Test
    public void bookPostsTheLanguageAndTheMembersPrefillToTheBookingPage() {
        Fragment book = open(MainActivity.MENU_BOOK, BookFragment.class);
        PostRecordingWebView page = webView(book);
        // The page may post after its view exists, so the test waits for the post itself.
        AppScreens.await(() -> page.postedUrl != null);

        assertEquals(servers.get().url("web/book"), page.postedUrl);
        Map<String, String> form = form(page.postedData);
        assertEquals(LanguageCenter.getInstance().getLanguage(), form.get("lang"));
        // The seed member: Anna Jensen, gender "2" (MS), membership CT100001, mobile 321456.
        JsonObject prefill = JsonParser.parseString(form.get("prefill")).getAsJsonObject();
        // JsonElement equality is structural, so key order within the object does not matter; "me"
        // must be present and empty.
        assertEquals(JsonParser.parseString("{\"pt\":\"ADT\",\"ge\":\"MS\",\"fn\":\"Anna\",\"ln\":\"Jensen\",\"ff\":\"CT100001\",\"me\":\"\"}"),
                prefill.getAsJsonArray("pax").get(0));
        // Exactly one passenger entry.
        assertEquals(1, prefill.getAsJsonArray("pax").size());
        assertEquals(JsonParser.parseString("{\"em\":\"anna.jensen@example.com\",\"mo\":\"321456\"}"), prefill.get("contact"));
    }

    @Test
    public void aWebPageGetsItsUrlOrPostsItsParametersFormEncoded() {
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        params.put("pnr", "KX7Q2M");
        // Non-ASCII letters, '&' and '=' check that the body is percent-encoded and decodes back
        // exactly.
        params.put("note", "Æble & pære = 2");
        String url = servers.get().url("web/change-booking");

        // With no post parameters, the page must load the URL with a GET and post nothing.
        Fragment get = show(url, null);
        assertEquals(url, webView(get).getLastLoadedUrl());
        assertNull(webView(get).postedUrl);

        Fragment post = show(url, params);
        assertEquals(url, webView(post).postedUrl);
        // A HashMap equals the LinkedHashMap built by form() when their entries match, regardless
        // of order.
        assertEquals(params, form(webView(post).postedData));
        assertNull(webView(post).getLastLoadedUrl());
    }

    private Fragment open(int menuId, Class<? extends Fragment> screen) {
        Fragment opened = AccountScreens.openScreen(main, menuId);
        assertTrue(String.valueOf(opened), screen.isInstance(opened));
        return opened;
    }

    private Fragment show(String url, java.io.Serializable postParams) {
        // Recorded so the wait can tell when a new fragment is on top.
        Fragment before = AccountScreens.top(main);
        main.getFragmentContainer().add(WebPageFragment.class, page -> {
            page.putString2("arg_url", url);
            if (postParams != null) {
                page.putSerializable2("arg_post_params", postParams);
            }
            return Unit.INSTANCE;
        });
        // Both conditions are needed because webView() calls requireView on the fragment that
        // comes back.
        AppScreens.await(() -> AccountScreens.top(main) != before && AccountScreens.top(main).getView() != null);
        return AccountScreens.top(main);
    }

    private static PostRecordingWebView webView(Fragment page) {
        WebView webView = page.requireView().findViewById(R.id.webView);
        assertNotNull(webView);
        // Returns the PostRecordingWebView shadow because @Config registers it for WebView.
        return Shadow.extract(webView);
    }

    /** The text below the web view (the one text view the page adds). */
    private static String infoText(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            // Button extends TextView, so buttons are skipped explicitly; the first other TextView
            // child is returned.
            if (child instanceof TextView && !(child instanceof android.widget.Button)) {
                return ((TextView) child).getText().toString();
            }
        }
        throw new AssertionError("no info text");
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> form = new LinkedHashMap<>();
        // Each pair is split at its first '='. A literal '&' or '=' in a value arrives
        // percent-encoded, so it survives the split; for example "pnr=KX7Q2M" gives pnr → KX7Q2M.
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            // URLDecoder turns '+' into a space and decodes %XX sequences as UTF-8.
            form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    /** Robolectric's WebView shadow, also recording form posts (it records only loadUrl). */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        /**
         * Stays null until postUrl is called; the GET case asserts that.
         */
        String postedUrl;
        byte[] postedData;

        /**
         * Replaces WebView.postUrl under Robolectric: it only records the URL and body and loads
         * nothing.
         */
        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }
}
