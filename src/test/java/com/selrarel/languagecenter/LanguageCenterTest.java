/*
 * Drives the LanguageCenter singleton against a MockWebServer. Its dispatcher answers language and
 * string lists, demands one Authorization header, and can be switched to answer every request with
 * 500. setUp initializes LanguageCenter with the server's /lc/ URL and credentials. Each test then
 * sets or loads a language and waits in awaitCalls until the Recorder listener has seen enough
 * status reports. It then checks lookups, the reported status, string-request parameters and the
 * language restored by a new initialize. Loads report back through the main looper, which
 * awaitCalls idles.
 */
package com.selrarel.languagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;


import com.dalbedor.clubtimmisa.R;
import com.selrarel.languagecenter.listener.ToolbarListener;
import com.selrarel.languagecenter.view.LanguageCenterTextView;

import java.util.ArrayList;
import java.util.List;

import app.extensions.StringResources;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * LanguageCenter against a MockWebServer language server: "da" is the chosen language, "en" the
 * server's fallback language. The server asks for HTTP Basic credentials before it answers.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageCenterTest {

    /**
     * Two languages, with en as the fallback.
     */
    private static final String LANGUAGES = "[{\"codename\":\"da\",\"is_fallback\":false,\"name\":\"Dansk\",\"timestamp\":1},"
            + "{\"codename\":\"en\",\"is_fallback\":true,\"name\":\"English\",\"timestamp\":1}]";
    /**
     * da has no farewell, so that key can only come from en.
     */
    private static final String STRINGS_DA = "[{\"key\":\"greeting\",\"language\":\"da\",\"value\":\"Hej\",\"timestamp\":5},"
            + "{\"key\":\"error_message_default\",\"language\":\"da\",\"value\":\"Der skete en fejl\",\"timestamp\":5}]";
    /**
     * 7 is the highest timestamp among the en strings, which the reload test expects as its
     * timestamp query value.
     */
    private static final String STRINGS_EN = "[{\"key\":\"greeting\",\"language\":\"en\",\"value\":\"Hello\",\"timestamp\":7},"
            + "{\"key\":\"farewell\",\"language\":\"en\",\"value\":\"Goodbye\",\"timestamp\":7},"
            + "{\"key\":\"error_message_default\",\"language\":\"en\",\"value\":\"Something failed\",\"timestamp\":7}]";

    private final MockWebServer server = new MockWebServer();
    /**
     * Every strings request in arrival order, so tests can read the query parameters.
     */
    private final List<RecordedRequest> stringRequests = new ArrayList<>();
    private final Recorder recorder = new Recorder();
    /**
     * When true, every request gets 500 before the credentials are checked.
     */
    private boolean serverDown;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (serverDown) {
                    return new MockResponse().setResponseCode(500);
                }
                if (!"Basic YXBwOnRva2Vu".equals(request.getHeader("Authorization"))) { // app:token
                    // A missing or different header gets 401 with a Basic challenge, so the client
                    // has to send the credentials given to initialize.
                    return new MockResponse().setResponseCode(401).addHeader("WWW-Authenticate", "Basic realm=\"lc\"");
                }
                // Only the path is matched; the language query parameter picks the strings below.
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/lc/languages")) {
                    return json(LANGUAGES);
                }
                if (path.equals("/lc/strings")) {
                    stringRequests.add(request);
                    // Any language other than da gets the en strings.
                    return json("da".equals(request.getRequestUrl().queryParameter("language")) ? STRINGS_DA : STRINGS_EN);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        context = RuntimeEnvironment.getApplication();
        // The same call is repeated in one test to check what a restart restores.
        LanguageCenter.initialize(context, server.url("/lc/").toString(), "app", "token", false);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void stringsComeFromTheServerWithTheFallbackLanguageBeforeTheDefault() {
        LanguageCenter center = LanguageCenter.getInstance();
        center.setLanguage("da", recorder);
        // The listener passed to setLanguage receives the first status report.
        awaitCalls(1);

        assertEquals("da READY", recorder.calls.get(0));
        assertEquals(LanguageCenter.Status.READY, center.getStatus());
        // da's own value wins over the given default.
        assertEquals("Hej", center.getTranslation("greeting", "Hi", ""));
        // farewell is missing in da, so en's value comes before the given default.
        assertEquals("Goodbye", center.translate("farewell", "Bye"));
        // A key absent from both languages yields the default.
        assertEquals("Bye", center.translate("unknown", "Bye"));
        // The default error message follows the loaded language.
        assertEquals("Der skete en fejl", StringResources.getDefaultMessage());
        RecordedRequest first = stringRequests.get(0);
        assertEquals("android", first.getRequestUrl().queryParameter("platform"));
        assertEquals("da", first.getRequestUrl().queryParameter("language"));
    }

    @Test
    public void switchingLanguageTellsListenersChangesLookupsAndIsKeptAcrossRestarts() {
        LanguageCenter center = LanguageCenter.getInstance();
        center.addListener(recorder);
        // No listener is passed here; the one added above receives the reports.
        center.setLanguage("da", null);
        awaitCalls(1);
        assertEquals("Der skete en fejl", center.getString(R.string.error_message_default, R.string.error_message_default_fallback));

        // Switching through StringResources reaches the same LanguageCenter, as the second report
        // and the en lookups show.
        StringResources.setLanguage("en");
        awaitCalls(2);

        assertEquals("en READY", recorder.calls.get(1));
        assertEquals("Something failed", center.getString(R.string.error_message_default, R.string.error_message_default_fallback));
        assertEquals("Hello", center.translate("greeting", "Hi"));
        // The second load of "en" asks only for strings newer than those already held.
        center.reload();
        awaitCalls(3);
        // The last request is the reload's, and 7 is the newest timestamp among the en strings
        // already held.
        assertEquals("7", stringRequests.get(stringRequests.size() - 1).getRequestUrl().queryParameter("timestamp"));

        // A new initialize, as on restart, must bring back en, the last chosen language.
        LanguageCenter.initialize(context, server.url("/lc/").toString(), "app", "token", false);
        assertEquals("en", LanguageCenter.getInstance().getLanguage());
    }

    @Test
    public void aFailedLoadIsReportedAndLookupsGiveTheDefault() {
        // From now on every request fails with 500, so the load fails.
        serverDown = true;
        LanguageCenter center = LanguageCenter.getInstance();
        center.setLanguage("da", recorder);
        awaitCalls(1);

        assertEquals("da FAILED", recorder.calls.get(0));
        assertEquals(LanguageCenter.Status.FAILED, center.getStatus());
        // Nothing is loaded, so the given default is returned.
        assertEquals("Hi", center.getTranslation("greeting", "Hi", ""));
        // With no loaded strings, the error message is the built-in English text.
        assertEquals("Something went wrong. Please try again.", StringResources.errorMessage());
    }

    @Test
    public void textViewShowsItsDefaultThenTheTranslationOnceReady() {
        // A set-up Activity gives the view a themed context and a window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.textKey, "greeting")
                .addAttribute(R.attr.textDefault, "Hi there")
                .build();
        // Built before any language has loaded, so it shows textDefault.
        LanguageCenterTextView view = new LanguageCenterTextView(activity, attrs);
        activity.setContentView(view);
        assertEquals("Hi there", view.getText().toString());

        // Nothing chosen yet: the device language (en) is on the server, so it is used.
        LanguageCenter.getInstance().addListener(recorder);
        LanguageCenter.getInstance().loadLanguages(activity);
        awaitCalls(1);

        // Once the load is ready, the view shows en's greeting.
        assertEquals("Hello", view.getText().toString());
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /** Lets the background load finish and its result reach the main thread. */
    private void awaitCalls(int count) {
        // At most 500 rounds of 10 ms; stops as soon as enough calls have arrived.
        for (int i = 0; i < 500 && recorder.calls.size() < count; i++) {
            // Main-looper tasks carry the status reports to the listener.
            shadowOf(Looper.getMainLooper()).idle();
            if (recorder.calls.size() < count) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        // On failure the message lists the calls seen so far.
        assertTrue("listener calls: " + recorder.calls, recorder.calls.size() >= count);
    }

    /**
     * Records each status change as language and status, such as "da READY".
     */
    private static final class Recorder implements ToolbarListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onStatusChanged(LanguageCenter center, String language, LanguageCenter.Status status) {
            assertNotNull(center);
            calls.add(language + " " + status);
        }
    }
}
