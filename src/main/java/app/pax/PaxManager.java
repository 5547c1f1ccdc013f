/*
 * Holds the content SDK's managers in one static instance. setup builds the ContentLoader, then
 * the state, events, authentication, download and reader managers, sets a cipher keyed from the
 * setup parameters, and opens the database on the disk executor, leaving a Future that awaitSetup
 * blocks on. The other static entry points read these volatile fields, so setup has to run first;
 * login, logout and refreshCatalog check for it and report through their failure callbacks.
 * Results are posted to the callback executor, and download, delete and openReader work on the
 * main media category.
 */
package app.pax;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.crypto.PasswordCipher;
import app.download2.DownloadManager;
import app.events.EventsManager;
import app.export.ReadersManager;
import app.loader.ContentLoader;
import app.model.DeliveryMode;
import app.model.Item;
import app.model.VideoKind;
import app.model2.DownloadEntry;
import app.model2.ItemDownload;
import app.model2.MediaEntry;
import app.reader.ErrorCallback;
import app.sync.UpdateWorker;

import catalog.refresh.CatalogRefreshTask;

import com.tornemex.adr.AdrApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import log.Logger;
import media.state.StateManager;
import network.ConnectionFactory;
import pax.auth.AuthenticationManager;
import repository.Repository;
import repository.RepositoryPool;

/**
 * The content SDK's entry point for the app: setup, login with the member's token, catalog
 * refresh, the item list, covers, download, delete and opening an item in the reader. The
 * magazine is read and downloaded by its main media category (VideoKind.MAIN). Callbacks run on
 * the main thread.
 */
public final class PaxManager {
    private static final String TAG = "PaxManager";
    /**
     * The single instance behind every static method. Its fields are volatile because setup writes
     * them on the caller's thread while disk, cover and background tasks read them.
     */
    private static final PaxManager INSTANCE = new PaxManager();
    public static final Companion Companion = new Companion();

    private volatile SetupParameters setupParameters;
    private volatile ContentLoader context;
    private volatile StateManager stateManager;
    private volatile AuthenticationManager authenticationManager;
    private volatile DownloadManager downloadManager;
    private volatile EventsManager eventsManager;
    private volatile ReadersManager readersManager;
    private volatile PasswordCipher cipher;
    /**
     * Completes with the repository pool once the database is open and events are initialized. It
     * is null until setup runs, which awaitSetup turns into an IllegalStateException.
     */
    private volatile Future setupFuture;
    /** The catalog of the last refresh. */
    private volatile String catalogUuid;

    private PaxManager() {
    }

    public static PaxManager getInstance() {
        return INSTANCE;
    }

    /** The SDK context (setup, session token, executors). */
    public static ContentLoader getConfig(PaxManager manager) {
        // Reads the given manager's context, which is null before setup.
        return manager.context;
    }

    public static StateManager getStateManager() {
        // Null until setup; Item.addListener and removeListener go through it.
        return INSTANCE.stateManager;
    }

    /** Sets the SDK up; the database opens in the background (awaitSetup waits for it). */
    public static synchronized void setup(SetupParameters parameters) throws Exception {
        // The method is synchronized, so two setup calls cannot interleave their field writes;
        // each call replaces every manager.
        PaxManager m = INSTANCE;
        m.setupParameters = parameters;
        ContentLoader context = new ContentLoader();
        context.setSource(parameters);
        m.context = context;
        // The context is built first because every manager takes it; stateManager precedes
        // downloadManager and readersManager, which both take it.
        m.stateManager = new StateManager(context);
        m.eventsManager = new EventsManager(context);
        m.authenticationManager = new AuthenticationManager(context);
        m.authenticationManager.setSession(m.eventsManager);
        m.downloadManager = new DownloadManager(context, m.stateManager);
        m.readersManager = new ReadersManager(context, m.stateManager, m.eventsManager);
        PasswordCipher cipher = new PasswordCipher();
        // The cipher's key comes from the setup parameters; download later passes this cipher to
        // the download manager.
        cipher.setKey(parameters.getEncryptionKey());
        m.cipher = cipher;
        if (parameters.getReader() != null) {
            AdrApp.SingletonManager.getInstance().setup(parameters.getReader());
        }
        EventsManager events = m.eventsManager;
        // Once the database is open, usage events are stored in it (and uploaded from it).
        m.setupFuture = context.getExecutors().submitDiskIo(() -> {
            // On the disk executor, the repository is built first, then the events manager is
            // initialized against it with an empty map; the pool becomes the Future's result.
            Object pool = new RepositoryCallable(parameters).call();
            // events is a local taken before submission, so the task initializes the events
            // manager of this setup even if setup runs again meanwhile.
            events.initialize(RepositoryPool.Companion.getRepository(), Collections.emptyMap());
            return pool;
        });
    }

    /** Blocks until the database of the last setup is open. */
    public static void awaitSetup() throws InterruptedException, ExecutionException {
        // The Future is read once, so a concurrent setup cannot swap it between the null check and
        // the wait.
        Future future = INSTANCE.setupFuture;
        if (future == null) throw new IllegalStateException("PaxManager.setup was not called");
        // A failure of the database task is rethrown here as ExecutionException.
        future.get();
    }

    /** Opens a content session with the member's token (POST content/token/). */
    public static void login(String token, Function0<Unit> success, Function1<? super ApxError, Unit> failure) {
        PaxManager m = INSTANCE;
        try {
            // requireSetup throws when setup never ran; the catch turns that, and any other throw
            // from the login call, into a SETUP_ERROR on the failure callback.
            m.requireSetup();
            m.authenticationManager.loginWithExternalToken(token, success, failure);
        } catch (Exception e) {
            m.fail(failure, new ApxError("Login failed: " + e.getMessage(), ErrorKind.SETUP_ERROR, e));
        }
    }

    /** Ends the content session. */
    public static void logout(Function0<Unit> success, Function1<? super ApxError, Unit> failure) {
        PaxManager m = INSTANCE;
        // Checks the authentication manager itself instead of calling requireSetup. If setup never
        // ran, fail finds no context and invokes the failure on the calling thread.
        if (m.authenticationManager == null) {
            m.fail(failure, new ApxError("PaxManager is not set up", ErrorKind.SETUP_ERROR, null));
            return;
        }
        m.authenticationManager.logout();
        // success is posted to the callback executor right after logout returns.
        m.context.getExecutors().callbackExecutor().execute(success::invoke);
    }

    public static boolean isLoggedIn() {
        AuthenticationManager auth = INSTANCE.authenticationManager;
        return auth != null && auth.isRegistered();
    }

    /**
     * Syncs the catalog with the server: catalog, groups and items (CatalogRefreshTask), each step
     * on its own thread.
     */
    public static void refreshCatalog(Function0<Unit> success, Function1<? super ApxError, Unit> failure) {
        PaxManager m = INSTANCE;
        try {
            m.requireSetup();
            // Blocks the calling thread until the database is open. A database failure arrives as
            // ExecutionException and is reported as INTERNAL_ERROR by the catch below.
            awaitSetup();
            CatalogRefreshTask task = new CatalogRefreshTask(m.context.getName(), m.context, new CatalogRefreshTask.CatalogRefreshListener() {
                @Override
                public void onWorkerReadyForCatalog(UpdateWorker worker) {
                    // Each worker gets a new thread per refresh, named for its step.
                    new Thread(worker, "pax-catalog").start();
                }

                @Override
                public void onWorkerReadyForItems(UpdateWorker worker) {
                    new Thread(worker, "pax-items").start();
                }

                @Override
                public void onCatalogUnchanged(String catalogUuid) {
                    // In the listener shown, this is the only place that records the catalog uuid
                    // and invokes success; fetchItems then reads the recorded uuid.
                    m.catalogUuid = catalogUuid;
                    m.context.getExecutors().callbackExecutor().execute(success::invoke);
                }

                @Override
                public void onError(ApxError error) {
                    m.fail(failure, error);
                }
            });
            task.start();
        } catch (Exception e) {
            m.fail(failure, new ApxError("Catalog refresh failed: " + e.getMessage(), ErrorKind.INTERNAL_ERROR, e));
        }
    }

    /** The items of the catalog (in catalog order). */
    public static void fetchItems(Function1<? super List<Item>, Unit> callback) {
        PaxManager m = INSTANCE;
        // Prefers the uuid of the last refresh, then the context's name; both are null before
        // setup.
        String catalog = m.catalogUuid != null ? m.catalogUuid : m.context == null ? null : m.context.getName();
        if (catalog == null || RepositoryPool.getExtRepository(RepositoryPool.getInstance()) == null) {
            // With no catalog or no repository, the callback gets an empty list, but only when a
            // context exists to post it; before setup the callback is not invoked.
            if (m.context != null) m.context.getExecutors().callbackExecutor().execute(() -> callback.invoke(Collections.<Item>emptyList()));
            return;
        }
        RepositoryPool.getExtRepository(RepositoryPool.getInstance()).getDownloadingItems(catalog, callback);
    }

    /** The item's cover, downloaded once into its folder. */
    public static void getBitmap(String itemUuid, ImageCallback callback) {
        PaxManager m = INSTANCE;
        // The lookup, download and decode all run on the cover executor; success and every error
        // are posted back to the callback executor.
        m.context.getExecutors().submitCover(() -> {
            try {
                List<DownloadEntry> visuals = RepositoryPool.getDatabase(RepositoryPool.getInstance()).getVisualDao().findByItemAndCategory(itemUuid, COVER);
                // Only the first cover visual is used, and an item with none is reported as an
                // error.
                if (visuals.isEmpty()) throw new APXCoverException("no cover for item " + itemUuid);
                DownloadEntry visual = visuals.get(0);
                String path = visual.resolveLocalPath(m.setupParameters.getDataDir().getPath());
                // Without a resolved local path, the cover goes to a file named cover in the
                // item's folder, for example dataDir/u1/cover.
                File file = path == null ? new File(new File(m.setupParameters.getDataDir(), itemUuid), "cover") : new File(path);
                // A cover already on disk is reused and not fetched again.
                if (!file.exists()) download(visual, file);
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                // decodeFile returns null for content it cannot decode, and that case is reported
                // as an error.
                if (bitmap == null) throw new APXCoverException("cover of item " + itemUuid + " is no image");
                m.context.getExecutors().callbackExecutor().execute(() -> callback.onImageLoaded(bitmap, visual.toModel()));
            } catch (Exception e) {
                ApxError error = new ApxError("Cover failed: " + e.getMessage(), ErrorKind.FETCH_DATA_ERROR, e);
                m.context.getExecutors().callbackExecutor().execute(() -> callback.onImageError(error, null));
            }
        });
    }

    /** The category of the item's covers (apx_visual.category). */
    private static final String COVER = "cover";

    private static void download(DownloadEntry visual, File target) throws Exception {
        SetupParameters p = INSTANCE.setupParameters;
        // The connection uses the application id and request timeout of the last setup.
        HttpURLConnection connection = ConnectionFactory.INSTANCE.createConnection(visual.getDownloadUrl(), p.getApplicationId(), p.getRequestTimeoutMillis());
        try {
            // Any status other than 200 fails the cover before any file is created.
            if (connection.getResponseCode() != 200) throw new APXCoverException("HTTP " + connection.getResponseCode());
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) parent.mkdirs();
            // Bytes go to a .part sibling first, and the target name appears only after a complete
            // copy, so getBitmap's exists check never sees a half-written cover.
            File part = new File(target.getPath() + ".part");
            // try-with-resources closes both streams before the rename below.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            }
            if (!part.renameTo(target)) throw new APXCoverException("cannot store " + target);
        } finally {
            // disconnect runs both on success and on every throw.
            connection.disconnect();
        }
    }

    /** Downloads the item's main media (files, key, unzip) into its folder. */
    public static void download(Item item, ResultCallback callback) {
        PaxManager m = INSTANCE;
        // Only the main media category is downloaded, and the cipher from setup goes along with
        // the request.
        m.downloadManager.download(item, VideoKind.MAIN.getLabel(), callback, m.cipher);
    }

    /**
     * Deletes the item's downloaded files and records; the item stays in the catalog as not
     * downloaded. The callback tells whether it worked.
     */
    public static void delete(Item item, Function1<? super Boolean, Unit> callback) {
        PaxManager m = INSTANCE;
        String category = VideoKind.MAIN.getLabel();
        // Any running download of that category is cancelled before the cleanup below.
        m.downloadManager.cancel(item, category);
        // The cleanup is handed to runSync, and its result reaches the callback through the
        // callback executor.
        m.context.getExecutors().runSync(() -> {
            boolean ok;
            try {
                Repository repository = RepositoryPool.getRepository(RepositoryPool.getInstance());
                // For each downloadable media, its component records are deleted and its timestamp
                // and stored path are reset; the media row itself is kept and updated.
                for (MediaEntry media : repository.findEntries(item.getId(), category, DeliveryMode.DOWNLOAD)) {
                    repository.deleteComponents(repository.getComponentsForMedia(media.getUuid()));
                    media.setTimestamp(0L);
                    media.setPath(null);
                    repository.updateEntry(media);
                }
                ItemDownload info;
                // Loops until the lookup returns null, so every download record for the item and
                // category is removed, not just the first.
                while ((info = repository.findItemDownload(item.getId(), category)) != null) {
                    repository.removeDownload(info);
                }
                File folder = new File(m.setupParameters.getDataDir(), item.getId());
                // A missing folder counts as success; otherwise the result is whether the
                // recursive delete removed everything.
                ok = !folder.exists() || FilesKt.deleteRecursively(folder);
                // The state is notified after the folder step whatever that step returned; only an
                // exception skips it and yields false.
                m.stateManager.notifyState(item.getId(), category, Item.DownloadState.NotDownloaded);
            } catch (Exception e) {
                Logger.Companion.error(TAG, "delete of " + item.getId() + " failed: " + e);
                ok = false;
            }
            // Copied into a final local because the lambda cannot capture the reassigned ok.
            final boolean result = ok;
            m.context.getExecutors().callbackExecutor().execute(() -> callback.invoke(result));
        });
    }

    /** Opens the item in the reader: a downloaded item from its files, else streamed. */
    public static void openReader(Item.ItemRequest request, ErrorCallback callback, Activity activity) {
        PaxManager m = INSTANCE;
        // Streaming skips the attach and openItem path and hands the request to a StreamRunnable
        // on the background executor.
        if (request.getDeliveryMode() == DeliveryMode.STREAM) {
            m.context.getExecutors().runInBackground(new StreamRunnable(request, m.readersManager, activity, callback));
            return;
        }
        // openItem reads the database, so it runs off the main thread; it starts the reader on the
        // main executor itself.
        m.context.getExecutors().runInBackground(() -> {
            try {
                // attach runs before openItem, giving the readers manager the activity and the
                // error callback first.
                m.readersManager.attach(activity, callback);
                m.readersManager.openItem(request, VideoKind.MAIN);
            } catch (Exception e) {
                Logger.Companion.error(TAG, "open of " + request.getItem().getId() + " failed: " + e);
                // Falls back to a fixed message when the exception carries none.
                m.context.getExecutors().callbackExecutor().execute(() -> callback.onUnknownError(e.getMessage() == null ? "Error while opening the item." : e.getMessage()));
            }
        });
    }

    private void requireSetup() {
        // Only context is checked; setup assigns it before any of the other managers.
        if (context == null) throw new IllegalStateException("PaxManager.setup was not called");
    }

    private void fail(Function1<? super ApxError, Unit> failure, ApxError error) {
        // Reads the volatile context once, so the null check and the post use the same value.
        ContentLoader c = context;
        if (c != null) {
            c.getExecutors().callbackExecutor().execute(() -> failure.invoke(error));
        } else {
            // Before setup there is no executor, so the failure runs on the calling thread.
            failure.invoke(error);
        }
    }

    /**
     * Private and thrown only within getBitmap's cover path, where it becomes an ApxError with
     * FETCH_DATA_ERROR.
     */
    private static final class APXCoverException extends Exception {
        APXCoverException(String message) {
            super(message);
        }
    }

    /** Java callers' form: PaxManager.Companion.getSetupParameter(PaxManager.Companion). */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Ignores its argument and returns the parameters of the last setup, or null before any
         * setup.
         */
        public static SetupParameters getSetupParameter(Companion companion) {
            return INSTANCE.setupParameters;
        }
    }
}
