/*
 * Runs PaxManager end to end against the content server from the StandInServers rule: setup, login
 * with a content token, catalog refresh, item listing, group lookup, download and delete. Every
 * PaxManager call answers through callbacks, so each helper stores the callback's result in an
 * AtomicReference and polls it with await, which idles the main looper between checks. setUp
 * configures PaxManager before each test, and tearDown ends the content session after it.
 */
package app.pax;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.model.Item;

import com.dalbedor.clubtimmisa.app.AppScreens;
import com.dalbedor.clubtimmisa.app.StandInServers;

import config.AppConfig;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * The content SDK against the stand-in content server (/adaptive/): login with the member's
 * content token, catalog sync, download of a magazine and its deletion.
 */
@RunWith(RobolectricTestRunner.class)
public class PaxManagerTest {
    /** The seed member's content token (members.json), which users/current hands to the app. */
    private static final String MEMBER_CONTENT_TOKEN = "content-anna-5f2c";
    /**
     * UUID of the catalog item used by the download test; it is also the name of that item's
     * folder under the data directory.
     */
    private static final String SULUK = "9c1d2e3f-0a4b-4c5d-8e6f-7a8b9c0d1e21";

    @Rule
    public final StandInServers servers = new StandInServers();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppConfig config = new AppConfig(app);
        // A single server config, built from AppConfig's adaptive base URL with the project id as
        // its token; awaitSetup follows setup so that login is never called before setup has been
        // run.
        ServerConfig serverConfig = new ServerConfig(new URL(config.getAdaptiveBaseUrl()));
        serverConfig.setToken(config.getAdaptiveProjectId());
        PaxManager.setup(new SetupParameters(app, config.getAdaptiveClientName(), Collections.singletonList(serverConfig)));
        PaxManager.awaitSetup();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, including failed ones, so no test inherits the
        // previous session.
        AppScreens.endContentSession();
    }

    /**
     * Checks done first, then the 30 second deadline, then idles the main looper and sleeps 20 ms;
     * if done is already true, nothing is idled, and once the deadline has passed an
     * AssertionError names what was awaited.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void loginAndRefresh() throws InterruptedException {
        AtomicReference<Object> login = new AtomicReference<>();
        // Success stores "ok" and failure stores the error object, so the reference becomes
        // non-null either way, and the assertEquals below shows the error if login failed.
        PaxManager.login(MEMBER_CONTENT_TOKEN, () -> { login.set("ok"); return Unit.INSTANCE; }, e -> { login.set(e); return Unit.INSTANCE; });
        await("login", () -> login.get() != null);
        assertEquals("ok", login.get());
        AtomicReference<Object> refresh = new AtomicReference<>();
        // The catalog refresh runs only after login has returned "ok".
        PaxManager.refreshCatalog(() -> { refresh.set("ok"); return Unit.INSTANCE; }, e -> { refresh.set(e); return Unit.INSTANCE; });
        await("catalog refresh", () -> refresh.get() != null);
        assertEquals("ok", refresh.get());
    }

    private static List<Item> items() throws InterruptedException {
        AtomicReference<List<Item>> items = new AtomicReference<>();
        // A copy of the list is stored; await returns once the callback has run at least once.
        PaxManager.fetchItems(list -> { items.set(new ArrayList<>(list)); return Unit.INSTANCE; });
        await("items", () -> items.get() != null);
        return items.get();
    }

    private static Item item(String uuid) throws InterruptedException {
        // Linear search by UUID over a freshly fetched list, failing with an AssertionError when
        // no item matches.
        for (Item i : items()) if (i.getUuid().equals(uuid)) return i;
        throw new AssertionError("no item " + uuid);
    }

    private static Item.DownloadState state(Item item) throws InterruptedException {
        AtomicReference<Item.DownloadState> state = new AtomicReference<>();
        // observeState may call back more than once; the helper returns whatever the reference
        // holds when await first sees it non-null.
        item.observeState(s -> { state.set(s); return Unit.INSTANCE; });
        await("state", () -> state.get() != null);
        return state.get();
    }

    @Test
    public void theCatalogListsItsMagazinesWithTheirGroups() throws Exception {
        loginAndRefresh();
        assertTrue(PaxManager.isLoggedIn());
        List<Item> items = items();
        // The synced catalog has exactly two items, in this order.
        assertEquals(2, items.size());
        assertEquals("Suluk 4/2026", items.get(0).getTitle());
        assertEquals("Arctic Weekly 51", items.get(1).getTitle());

        AtomicReference<List<app.model.ItemGroup>> domains = new AtomicReference<>();
        // Groups of the "Domain" kind for the first item; exactly one is expected.
        items.get(0).fetchGroups("Domain", g -> { domains.set(new ArrayList<>(g)); return Unit.INSTANCE; });
        await("groups", () -> domains.get() != null);
        assertEquals(1, domains.get().size());
        assertEquals("In Flight Mag", domains.get().get(0).getName());

        // a second sync of an unchanged catalog keeps the items
        loginAndRefresh();
        assertEquals(2, items().size());
    }

    @Test
    public void aLoginWithAnUnknownTokenFails() throws Exception {
        AtomicReference<Object> login = new AtomicReference<>();
        PaxManager.login("content-nobody", () -> { login.set("ok"); return Unit.INSTANCE; }, e -> { login.set(e); return Unit.INSTANCE; });
        await("login", () -> login.get() != null);
        // An unknown token reaches the error callback with an ApxError and leaves the manager
        // logged out.
        assertTrue(login.get() instanceof ApxError);
        assertFalse(PaxManager.isLoggedIn());
    }

    @Test
    public void aDownloadLandsTheFilesAndDeleteRemovesThem() throws Exception {
        loginAndRefresh();
        Item suluk = item(SULUK);
        assertEquals(Item.DownloadState.NotDownloaded, state(suluk));

        AtomicReference<Object> result = new AtomicReference<>();
        PaxManager.download(suluk, new ResultCallback() {
            @Override
            public void onStarted(Item item, String category) {
            }

            @Override
            public void onFinished(Item item, String category, ResultStatus status, ApxError error) {
                // Holding the error when there is one, and the status otherwise, means a failed
                // download shows its ApxError in the assertEquals mismatch.
                result.set(error != null ? error : status);
            }
        });
        await("download", () -> result.get() != null);
        assertEquals(ResultCallback.ResultStatus.Complete, result.get());

        // The item's files are placed under the setup's data directory in a folder named by its
        // UUID; findFile searches it recursively so the nesting below does not matter.
        File itemFolder = new File(PaxManager.Companion.getSetupParameter(PaxManager.Companion).getDataDir(), SULUK);
        File pdf = findFile(itemFolder, "content.pdf");
        assertNotNull("content.pdf under " + itemFolder, pdf);
        // The downloaded PDF must match, byte for byte, what the server serves for this item.
        assertArrayEquals(servers.get().contentFile(SULUK, "content.pdf"), java.nio.file.Files.readAllBytes(pdf.toPath()));
        assertNotNull("the articles are unzipped", findFile(itemFolder, "metadata.json"));
        // The state is read from a freshly fetched item, not from the one fetched before the
        // download.
        assertEquals(Item.DownloadState.Downloaded, state(item(SULUK)));

        AtomicReference<Boolean> deleted = new AtomicReference<>();
        // The delete callback receives a boolean; success must also remove the whole folder and
        // reset the state to NotDownloaded.
        PaxManager.delete(item(SULUK), ok -> { deleted.set(ok); return Unit.INSTANCE; });
        await("delete", () -> deleted.get() != null);
        assertTrue(deleted.get());
        assertFalse(itemFolder.exists());
        assertEquals(Item.DownloadState.NotDownloaded, state(item(SULUK)));
    }

    /**
     * Depth-first search returning the first file named name in listFiles order; it returns null
     * when dir cannot be listed, for example when it does not exist, or when nothing matches.
     */
    private static File findFile(File dir, String name) {
        File[] files = dir.listFiles();
        if (files == null) return null;
        for (File f : files) {
            if (f.isDirectory()) {
                File found = findFile(f, name);
                if (found != null) return found;
            } else if (f.getName().equals(name)) {
                return f;
            }
        }
        return null;
    }
}
