/*
 * Sets up the content SDK against the configured server, then runs one content session through
 * PaxManager's callbacks: login, catalog refresh, download, then reader open and close. Each
 * callback step signals completion through one shared AtomicReference. await polls that reference
 * while advancing the main looper. The SDK must be set up before the test body runs, which is why
 * setUp blocks on awaitSetup. The stored events are then uploaded by calling the upload worker
 * directly and read back from the server's record for the member.
 */
package app.magazines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.loader.ContentLoader;
import app.model.Item;
import app.pax.PaxManager;
import app.pax.ResultCallback;
import app.pax.ServerConfig;
import app.pax.SetupParameters;

import apx.document.APXDocumentManager;

import com.dalbedor.clubtimmisa.app.AppScreens;
import com.dalbedor.clubtimmisa.app.StandInServers;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tornemex.adr.ADRPageActivity;
import com.tornemex.paxsdk.internal.managers.event.UploadEventsWorker;

import config.AppConfig;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


/**
 * Reading statistics: a member's content session, a downloaded magazine opened in the reader and
 * closed, and the upload worker posting the stored events to the content server's statistics
 * endpoint. The app leaves collection off (SetupParameters' default; nothing in the app turns it
 * on), so the test turns the SDK's flag on. The worker runs directly, as WorkManager would run it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingStatisticsTest {
    /**
     * Sent to PaxManager.login as the member's content token.
     */
    private static final String MEMBER_CONTENT_TOKEN = "content-anna-5f2c";
    /**
     * Catalog UUID that item() searches for; item() throws an AssertionError if the fetched items
     * do not include it.
     */
    private static final String SULUK = "9c1d2e3f-0a4b-4c5d-8e6f-7a8b9c0d1e21";

    @Rule
    public final StandInServers servers = new StandInServers();
    private Application app;
    private AppConfig config;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Supplies the base URL, project id and client name; the client name is checked again at
        // the end as the session event's app_id.
        config = new AppConfig(app);
        // The SDK set up as APXDocumentManager sets it up, with collection on.
        ServerConfig serverConfig = new ServerConfig(new URL(config.getAdaptiveBaseUrl()));
        // The project id goes in as the server token.
        serverConfig.setToken(config.getAdaptiveProjectId());
        SetupParameters parameters = new SetupParameters(app, config.getAdaptiveClientName(), Collections.singletonList(serverConfig));
        // collectUsageStatistics is private, so it is made accessible and set directly. If the
        // field is renamed, getDeclaredField throws NoSuchFieldException and every test fails in
        // setUp.
        Field collect = SetupParameters.class.getDeclaredField("collectUsageStatistics");
        collect.setAccessible(true);
        collect.setBoolean(parameters, true);
        // awaitSetup returns only after setup has finished, so the test's later PaxManager calls
        // start after it.
        PaxManager.setup(parameters);
        PaxManager.awaitSetup();
    }

    @After
    public void tearDown() {
        // Runs after each test whether it passed or failed.
        AppScreens.endContentSession();
    }

    @Test
    public void readingEventsArePostedToTheStatisticsEndpoint() throws Exception {
        // null means the current step is still pending; a callback sets "ok", an error or a
        // status. The test resets it to null between steps so that await waits for the next
        // callback. A failed login or catalog refresh also ends its wait; only the download result
        // is asserted.
        AtomicReference<Object> step = new AtomicReference<>();
        // The callbacks are Kotlin function types, so each lambda returns Unit.INSTANCE.
        PaxManager.login(MEMBER_CONTENT_TOKEN, () -> { step.set("ok"); return Unit.INSTANCE; }, e -> { step.set(e); return Unit.INSTANCE; });
        await("login", () -> step.get() != null);
        step.set(null);
        PaxManager.refreshCatalog(() -> { step.set("ok"); return Unit.INSTANCE; }, e -> { step.set(e); return Unit.INSTANCE; });
        await("catalog", () -> step.get() != null);
        step.set(null);
        PaxManager.download(item(), new ResultCallback() {
            @Override
            public void onStarted(Item item, String category) {
            }

            @Override
            public void onFinished(Item item, String category, ResultStatus status, app.pax.ApxError error) {
                // Stores the error if there is one, otherwise the status. A failed download
                // therefore makes the Complete assertion fail and shows the error.
                step.set(error != null ? error : status);
            }
        });
        await("download", () -> step.get() != null);
        assertEquals(ResultCallback.ResultStatus.Complete, step.get());

        // The app opens the magazine in the reader; the member then closes it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // openReader starts the reader through the host. Robolectric records the intent rather
        // than launching it, so the test peeks for it and builds the activity from it.
        new APXDocumentManager(app, config).openReader(item(), host);
        await("the reader", () -> shadowOf(host).peekNextStartedActivity() != null);
        ActivityController<ADRPageActivity> reader = Robolectric.buildActivity(ADRPageActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // Lets queued main-thread work from the reader's startup run before it is closed.
        idle();
        reader.get().finish();
        // Drives the reader through the rest of its lifecycle after finish, the path on which the
        // close is recorded.
        reader.pause().stop().destroy();

        // The close is stored in the background: upload until it has reached the server.
        List<String> events = new ArrayList<>();
        // Each poll runs one full upload, requires it to succeed, and replaces events with the
        // server's current list. Polling stops when a close_content event appears or after 30 s. A
        // failed upload ends the wait at once through the assertion.
        await("the upload of the close", () -> {
            assertEquals(ListenableWorker.Result.success(), upload());
            events.clear();
            events.addAll(servers.get().statisticsEvents("anna.jensen@example.com"));
            return events.stream().anyMatch(e -> name(e).equals("close_content"));
        });
        List<String> names = new ArrayList<>();
        for (String event : events) names.add(name(event));
        assertTrue(names.toString(), names.containsAll(List.of("user_session_start", "open_content", "close_content")));
        // indexOf finds the first session start event.
        JsonObject session = JsonParser.parseString(events.get(names.indexOf("user_session_start"))).getAsJsonObject();
        assertEquals(config.getAdaptiveClientName(), session.get("app_id").getAsString());
    }

    /**
     * Throws if the event is not a JSON object with a name field.
     */
    private static String name(String event) {
        return JsonParser.parseString(event).getAsJsonObject().get("name").getAsString();
    }

    /** The upload with the input EventsManager.scheduleEventsUpload gives it, off the main thread as WorkManager runs it. */
    private ListenableWorker.Result upload() {
        ContentLoader sdk = PaxManager.getConfig(PaxManager.getInstance());
        // Fills the worker's input from the SDK's current loader: request timeout, the logged-in
        // auth token, application id and server URL.
        Data input = new Data.Builder()
                .putInt("WORKER_DEFAULT_TIMEOUT_KEY", sdk.getSource().getRequestTimeoutMillis())
                .putString("WORKER_USER_TOKEN_KEY", sdk.getAuthToken().getToken())
                .putString("WORKER_APP_ID_KEY", sdk.getSource().getApplicationId())
                .putString("WORKER_SERVER_URL_KEY", sdk.getUrl().toString())
                .build();
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        // supplyAsync runs doWork on the common pool, off the main thread. join blocks the test
        // thread until it finishes and rethrows any failure wrapped in a CompletionException.
        return CompletableFuture.supplyAsync(() -> new UploadEventsWorker(app, parameters).doWork()).join();
    }

    private Item item() throws InterruptedException {
        AtomicReference<List<Item>> items = new AtomicReference<>();
        // The delivered list is copied before it is stored.
        PaxManager.fetchItems(list -> { items.set(new ArrayList<>(list)); return Unit.INSTANCE; });
        await("items", () -> items.get() != null);
        for (Item i : items.get()) if (i.getUuid().equals(SULUK)) return i;
        throw new AssertionError("no item " + SULUK);
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time. Each round also advances the main looper by 100 ms, and
        // a condition that throws ends the wait immediately.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            idle();
            Thread.sleep(20);
        }
    }

    private static void idle() {
        // Advances the paused main looper's clock by 100 ms, running every task due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
