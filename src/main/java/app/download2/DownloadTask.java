/*
 * Downloads one item's media category by passing a map from media entry to component list through
 * stages that run calls in a fixed order. It loads the map, fetches component lists when some are
 * empty or unreachable, and downloads components when a media lacks a positive timestamp. It then
 * fetches and encrypts decryption keys, and finally unzips and moves files. Each stage calls
 * setState, which saves a changed item status and notifies the listener. Persisted changes go
 * through submitDiskIo and are mostly awaited with get(). Several steps skip entries whose fields
 * are already set, such as a stored key or a recorded local path.
 */
package app.download2;

import android.os.Process;
import app.crypto.PasswordCipher;
import app.loader.ContentLoader;
import app.model.DrmType;
import app.model.Item;
import app.model2.ItemDownload;
import app.model2.MediaEntry;
import app.model2.MediaMetadata;
import app.pax.ApxError;
import app.pax.ErrorKind;
import app.pax.SetupParameters;
import app.worker2.ConnectionCheckWorker;
import app.worker2.DownloadComponentWorker;
import app.worker2.FetchComponentsWorker;
import app.worker2.FetchDecryptionKeyWorker;
import app.worker2.MediasForCategoryWorker;
import app.worker2.UnzipAndMoveWorker;
import app.worker2.UpdateComponentsWorker;
import com.tornemex.paxsdk.APXException;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.FloatRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.text.StringsKt;
import log.Logger;
import net.lingala.zip4j.exception.ZipException;
import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class DownloadTask implements Runnable {

    /**
     * Persisted download record for this item and category. setState rewrites its status, and its
     * item id and category define equality.
     */
    private final ItemDownload downloadInfo;
    private final Item queueItem;
    /**
     * Encrypts fetched decryption keys before they are stored on a media entry, and decrypts them
     * again for unzipping.
     */
    private final PasswordCipher encryptionManager;
    private final DownloadTaskListener listener;
    /**
     * Supplies the executors, cache and setup parameters. getSource() must be non-null wherever it
     * is used, or checkNotNull throws.
     */
    private final ContentLoader apxContext;

    /**
     * Last stage passed to setState. It starts at Initial, so the first real stage always counts
     * as a change.
     */
    private DownloadState state;
    /**
     * Volatile, so a pause() call on another thread sees the true value set at the start of run().
     */
    private volatile boolean running;
    /**
     * Read before work starts and when an interrupt arrives, to choose between skipping the run,
     * onCancelled and onPaused.
     */
    private boolean cancelled;

    public DownloadTask(
            ItemDownload info,
            Item item,
            PasswordCipher encryptionManager,
            DownloadTaskListener listener,
            ContentLoader apxContext
    ) {

        this.downloadInfo = info;
        this.queueItem = item;
        this.encryptionManager = encryptionManager;
        this.listener = listener;
        this.apxContext = apxContext;
        this.state = DownloadState.Initial;
    }

    /**
     * Downloads every component of every media, one at a time on the calling thread, and reports
     * overall progress as a fraction of the summed component sizes.
     */
    private void downloadComponents(HashMap<MediaEntry, List<MediaMetadata>> mediasAndcomponentsMap) throws APXException, IOException, InterruptedException, ExecutionException {
        setState(DownloadState.DownloadingComponents);
        Logger.Companion.debug("DownloadTask", "downloading components");

        List<MediaMetadata> components = new ArrayList<>();
        LongRef totalDownloadSize = new LongRef();
        totalDownloadSize.element = 0;
        // First pass: sizes are summed up front, so the denominator is fixed before any download
        // begins. For example, components of 100 and 300 give a total of 400.
        for (MediaEntry media : mediasAndcomponentsMap.keySet()) {
            List<MediaMetadata> componentList = mediasAndcomponentsMap.get(media);
            Intrinsics.checkNotNull(componentList);
            for (MediaMetadata component : componentList) {
                components.add(component);
                totalDownloadSize.element += component.getSize();
            }
        }

        for (MediaEntry media : mediasAndcomponentsMap.keySet()) {
            List<MediaMetadata> componentList = mediasAndcomponentsMap.get(media);
            Intrinsics.checkNotNull(componentList);
            for (MediaMetadata component : componentList) {
                // Only components without a stored target path get one; a path kept from an
                // earlier run is reused.
                if (component.getDescription() == null) {
                    String url = component.getExtension();
                    Intrinsics.checkNotNull(url);
                    // File name of the component URL, without query and fragment
                    String filenameWithoutReferer;
                    // Example: an extension ending in /seg/file.mp4?t=1#a yields file.mp4 after
                    // dropping everything up to the last slash, then everything from ? and from #.
                    // With no slash, lastIndexOf gives -1 and the whole string is kept.
                    String path = url;
                    int i = path.lastIndexOf('/');
                    filenameWithoutReferer = (path).substring(i + 1);
                    Intrinsics.checkNotNullExpressionValue(filenameWithoutReferer, "(this as java.lang.String).substring(startIndex)");

                    List<String> refererStrip = StringsKt.split(filenameWithoutReferer, new String[]{"?"}, false, 0);

                    List<String> filenameWithoutQueriesWithoutReferer = StringsKt.split(refererStrip.get(0), new String[]{"#"}, false, 0);

                    String fileName = filenameWithoutQueriesWithoutReferer.get(0);
                    Intrinsics.checkNotNull(fileName);
                    SetupParameters source = this.apxContext.getSource();
                    Intrinsics.checkNotNull(source);
                    File sandboxCacheDir = source.getTempDir();

                    // The target is the temp directory from the setup parameters plus that file
                    // name. The save is awaited, so the path is stored before the worker starts.
                    component.setDescription(sandboxCacheDir.getPath() + File.separator + fileName);
                    this.apxContext.getExecutors().submitDiskIo(new ComponentSaveTask(component)).get();
                }

                // Created fresh for each component, but onProgress sums getDuration over all
                // components, so the reported figure covers the whole task.
                LongRef downloaded = new LongRef();
                FloatRef lastProgress = new FloatRef();
                lastProgress.element = 0.0F;
                DownloadComponentWorker downloadComponentWorker = new DownloadComponentWorker(component, new DownloadComponentWorker.ProgressListener() {
                    @Override
                    public void onProgress(MediaMetadata component) {
                        Intrinsics.checkNotNullParameter(component, "component");

                        // Overall progress is recomputed from all components of the task
                        long downloadedSize = 0L;
                        for (MediaMetadata mediaMetadata : components) {
                            downloadedSize += mediaMetadata.getDuration();
                        }
                        downloaded.element = downloadedSize;

                        // With a total of 400 and 100 summed, progress is 0.25. A total of 0 with
                        // nothing summed gives NaN, which casts to 0 and so reports nothing.
                        float progress = (float) downloaded.element / (float) totalDownloadSize.element;

                        // Reports only when the whole percent changes. After 0.25, a value of
                        // 0.2525 also truncates to 25 and is dropped, while 0.26 is sent.
                        if ((int) (progress * (float) 100) != (int) (lastProgress.element * (float) 100)) {
                            lastProgress.element = (float) progress;
                            DownloadTaskListener progressListener = listener;
                            progressListener.onProgress(DownloadTask.this, downloadInfo, lastProgress.element);
                            // Submitted without get(), so the download thread does not wait for
                            // this write.
                            apxContext.getExecutors().submitDiskIo(new ComponentProgressSaveTask(component));
                        }

                    }
                }, this.getClientId(), this.getRetryCount());
                // Runs synchronously. Any exception it throws propagates out of this method to
                // run's handlers.
                downloadComponentWorker.call();
                Logger.Companion.debug("DownloadTask", "Component downloaded");
            }
        }
    }

    /**
     * Records the new stage and maps it to an item status only when it differs from the previous
     * stage. The status is saved and the listener notified only if that value differs from the
     * stored one. For example, going from FetchingDecryption to MovingFiles keeps Finalizing, so
     * nothing is written or sent.
     */
    private void setState(DownloadState newState) throws APXException, InterruptedException, ExecutionException {
        boolean stateChanged = newState != this.state;
        this.state = newState;
        if (stateChanged) {
            Item.DownloadState taskState;
            switch (newState) {
                case DownloadingComponents:
                    taskState = Item.DownloadState.Downloading;
                    break;
                case FetchingComponents:
                case Initial:
                    taskState = Item.DownloadState.PreparingDownload;
                    break;
                case FetchingDecryption:
                case MovingFiles:
                    taskState = Item.DownloadState.Finalizing;
                    break;
                default:
                    // Every enum value is listed above, so this branch is not reached. A null
                    // newState throws NullPointerException at the switch instead.
                    throw new NoWhenBranchMatchedException();
            }

            if (this.downloadInfo.getStatus() != taskState.getValue()) {
                this.downloadInfo.setStatus(taskState.getValue());
                // Awaited, so the saved status is in place before onStatusChanged runs.
                this.apxContext.getExecutors().submitDiskIo(new TaskInfoSaveTask(this)).get();
                this.listener.onStatusChanged(this.queueItem, this.downloadInfo.getMediaCategory());
            }
        }
    }

    /**
     * Returns true as soon as any media has a timestamp of 0 or less. moveFiles stamps each media
     * with the current time, so only media not yet moved trigger a download. An empty map returns
     * false.
     */
    private boolean hasUnknownSize(Map<MediaEntry, List<MediaMetadata>> mediasAndComponentsMap) {

        for (MediaEntry media : mediasAndComponentsMap.keySet()) {
            if (media.getTimestamp() <= 0L)
                return true;
        }
        return false;
    }

    /**
     * Application id from the setup parameters, passed to each worker as its client id.
     */
    private String getClientId() {
        SetupParameters source = this.apxContext.getSource();
        Intrinsics.checkNotNull(source);
        return source.getApplicationId();
    }

    /**
     * For each media, fetches its component list, stores it with UpdateComponentsWorker on the
     * disk executor, and puts the returned pair back into the shared map, so later stages see the
     * refreshed lists.
     */
    private void fetchComponents(HashMap<MediaEntry, List<MediaMetadata>> mediasAndcomponentsMap) throws APXException, IOException, InterruptedException, ExecutionException, JSONException {
        setState(DownloadState.FetchingComponents);
        Logger.Companion.debug("DownloadTask", "fetching components");
        Set set = mediasAndcomponentsMap.keySet();
        Intrinsics.checkNotNullExpressionValue(set, "mediasAndComponentsMap.keys");

        // Iterates over a copy of the keys because the loop puts into the same map. Adding a new
        // key while iterating the live key set would throw ConcurrentModificationException.
        for (MediaEntry media : (List<MediaEntry>) CollectionsKt.toList(set)) {
            FetchComponentsWorker fetchComponentsWorker = new FetchComponentsWorker(media, this.apxContext.getCache(), this.getClientId(), this.getRetryCount());
            Pair fetchComponentsResult = fetchComponentsWorker.call().getMediaComponentsJSONArray();
            Pair updateComponentsResult = ((UpdateComponentsWorker.Result) this.apxContext.getExecutors().submitDiskIo(new UpdateComponentsWorker(fetchComponentsResult)).get()).getComponentsForMedia();

            // The returned media replaces the value under an equal key, or adds a new entry if it
            // equals no existing key.
            mediasAndcomponentsMap.put((MediaEntry) updateComponentsResult.getFirst(), (List<MediaMetadata>) updateComponentsResult.getSecond());
        }
    }

    /**
     * True when any media has an empty component list, or when a media without a positive
     * timestamp has a component URL that fails the connection check. Stamped media skip the
     * network checks. It stops at the first failure, and an empty map returns false.
     */
    private boolean hasMissingComponents(Map<MediaEntry, List<MediaMetadata>> mediasAndcomponentsMap) throws IOException, InterruptedException {
        for (Map.Entry entry : mediasAndcomponentsMap.entrySet()) {
            List<MediaMetadata> componentList = (List) entry.getValue();
            if (componentList.isEmpty()) {
                return true;
            }

            MediaEntry media = (MediaEntry) entry.getKey();
            if (media.getTimestamp() <= 0L) {
                for (MediaMetadata component : componentList) {
                    String componentUrl = component.getExtension();
                    Intrinsics.checkNotNull(componentUrl);
                    String clientId = this.getClientId();
                    int timeout = this.getRetryCount();
                    ConnectionCheckWorker connectionCheckWorker = new ConnectionCheckWorker(componentUrl, clientId, timeout);
                    if (!connectionCheckWorker.call()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the request timeout from the setup parameters. Callers pass it to each worker as the
     * last argument.
     */
    private int getRetryCount() {
        SetupParameters source = this.apxContext.getSource();
        Intrinsics.checkNotNull(source);
        return source.getRequestTimeoutMillis();
    }

    /**
     * Fetches a key only for media that have a poster URL, no stored path value yet and an extra
     * value other than the POLICY DRM label. Media that already hold a key are skipped on later
     * runs.
     */
    private void fetchDecryptionKeys(HashMap<MediaEntry, List<MediaMetadata>> mediasAndcomponentsMap) throws APXException, IOException, InterruptedException, InvalidKeyException, NoSuchAlgorithmException, ExecutionException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        setState(DownloadState.FetchingDecryption);
        Logger.Companion.debug("DownloadTask", "fetching decryption");
        for (MediaEntry media : mediasAndcomponentsMap.keySet()) {
            if (media.getPosterUrl() != null && media.getPath() == null && !Intrinsics.areEqual(media.getExtra(), DrmType.POLICY.getLabel())) {
                FetchDecryptionKeyWorker decryptionKeyWorker = new FetchDecryptionKeyWorker(new URL(media.getPosterUrl()), this.apxContext.getCache(), this.getClientId(), this.getRetryCount());
                // Takes the first value of the returned key map. An empty map makes first() throw
                // NoSuchElementException, which run reports through onError.
                String decryptionKey = (String) CollectionsKt.first(decryptionKeyWorker.call().getKeys().values());
                // The key is stored only in encrypted form via setPath, and the save is awaited
                // before the next media.
                media.setPath(this.encryptionManager.encrypt(decryptionKey));
                Future saveResult = this.apxContext.getExecutors().submitDiskIo(new MediaDecryptionSaveTask(media));
                saveResult.get();
            }
        }
    }

    /**
     * Unzips and moves each component that has no local path yet, then stamps the media with the
     * current time and saves it.
     */
    private void moveFiles(HashMap<MediaEntry, List<MediaMetadata>> mediasAndcomponentsMap) throws APXException, InterruptedException, InvalidKeyException, NoSuchAlgorithmException, ExecutionException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, ZipException {
        setState(DownloadState.MovingFiles);
        Logger.Companion.debug("DownloadTask", "moving files");

        for (MediaEntry media : mediasAndcomponentsMap.keySet()) {
            List componentList = (List) mediasAndcomponentsMap.get(media);
            Intrinsics.checkNotNull(componentList);

            for (MediaMetadata component : (List<MediaMetadata>) componentList) {
                if (component.getTitle() == null) {
                    String plainText = null;
                    // Media without a stored key pass a null key to the unzip worker.
                    if (media.getPath() != null) {
                        PasswordCipher cipher = this.encryptionManager;

                        String encryptedText = media.getPath();

                        Intrinsics.checkNotNull(encryptedText);
                        plainText = cipher.decrypt(encryptedText);
                    }

                    SetupParameters source = this.apxContext.getSource();
                    Intrinsics.checkNotNull(source);
                    UnzipAndMoveWorker moveWorker = new UnzipAndMoveWorker(component,
                            this.queueItem.getId(),
                            media.getUuid(),
                            source.getDataDir(),
                            plainText
                    );
                    // Recording the local path makes later runs skip this component. Clearing the
                    // temp path means downloadComponents would assign a fresh one.
                    component.setTitle(moveWorker.call().getLocalPath());
                    component.setDescription(null);
                    this.apxContext.getExecutors().submitDiskIo(new ComponentUpdateTask(component)).get();
                }
            }

            // Stamped after all of this media's components are handled. A positive value is what
            // hasUnknownSize and hasMissingComponents treat as finished.
            Calendar currentDate = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(currentDate, "Calendar.getInstance()");
            media.setTimestamp(currentDate.getTimeInMillis());
            Future updateResult = this.apxContext.getExecutors().submitDiskIo(new MediaUpdateTask(media));
            updateResult.get();
        }
    }

    private void checkInterrupted() throws InterruptedException {
        // Thread.interrupted() clears the flag as it reads it, so the exception thrown here is the
        // only remaining signal.
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
    }

    @Override
    public boolean equals(Object other) {
        // Tasks are equal when item id and media category match, regardless of state or listener.
        // hashCode uses the same two values.
        if (other instanceof DownloadTask) {
            DownloadTask otherInfo = (DownloadTask) other;
            return Intrinsics.areEqual(otherInfo.downloadInfo.getItemId(), this.downloadInfo.getItemId()) && Intrinsics.areEqual(otherInfo.downloadInfo.getMediaCategory(), this.downloadInfo.getMediaCategory());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.downloadInfo.getItemId(), this.downloadInfo.getMediaCategory());
    }

    public final ItemDownload getDownloadInfo() {
        return this.downloadInfo;
    }

    public final Item getItem() {
        return this.queueItem;
    }

    public final void pause() {
        Logger.Companion.debug("DownloadTask", "pausing");
        // Only notifies onCancelled when run has not started. A running task gets no call from
        // here, and the cancelled flag is left unchanged.
        if (!this.running) {
            this.listener.onCancelled(this, this.downloadInfo);
        }

    }

    @Override
    public void run() {
        // A cancelled task returns without any listener call, not even onStart or onFinished.
        if (this.cancelled) {
            Logger.Companion.debug("DownloadTask", "task skipped as it was cancelled");
        } else {
            Logger.Companion.debug("DownloadTask", "run start");
            this.running = true;
            // 10 is Android's background thread priority, below the default of 0.
            Process.setThreadPriority(10);

            try {
                DownloadTaskListener startListener = this.listener;
                ItemDownload startInfo = this.downloadInfo;
                Thread startThread = Thread.currentThread();
                Intrinsics.checkNotNullExpressionValue(startThread, "Thread.currentThread()");
                // onStart receives the running thread. An interrupt on it becomes onPaused or
                // onCancelled in the catch below.
                startListener.onStart(this, startInfo, startThread);
                this.checkInterrupted();
                // Get medias for category
                MediasForCategoryWorker mediasForCategoryWorker = new MediasForCategoryWorker(this.queueItem, this.downloadInfo.getMediaCategory());
                // Loading runs on the disk executor and is awaited. The returned map is updated in
                // place by every later stage.
                Future resultMediasForCategory = this.apxContext.getExecutors().submitDiskIo(mediasForCategoryWorker);
                HashMap mediasAndcomponentsMap = ((MediasForCategoryWorker.Result) resultMediasForCategory.get()).getMediasAndComponents();
                Logger.Companion.debug("DownloadTask", "medias to download: " + mediasAndcomponentsMap.keySet());

                if (this.hasMissingComponents(mediasAndcomponentsMap)) {
                    this.fetchComponents(mediasAndcomponentsMap);
                    this.checkInterrupted();

                }
                // Skipped entirely when every media already has a positive timestamp, so such a
                // run reports no progress.
                if (this.hasUnknownSize(mediasAndcomponentsMap)) {
                    this.downloadComponents(mediasAndcomponentsMap);
                }

                // Both remaining stages always run, and each skips the entries it has already
                // handled.
                this.fetchDecryptionKeys(mediasAndcomponentsMap);

                this.moveFiles(mediasAndcomponentsMap);

                this.listener.onCompleted(this, this.downloadInfo);
            } catch (InterruptedException interruptedException) {
                Logger.Companion.debug("DownloadTask", "run interrupted");
                // The same interrupt becomes onCancelled or onPaused depending only on the
                // cancelled flag.
                if (this.cancelled) {
                    this.listener.onCancelled(this, this.downloadInfo);
                } else {
                    this.listener.onPaused(this, this.downloadInfo);
                }
            } catch (APXException apxException) {
                // APXException keeps its own message and error kind. Any other exception,
                // including ExecutionException from an awaited disk task, is reported as
                // INTERNAL_ERROR.
                this.listener.onError(this, this.downloadInfo, new ApxError(apxException.getMessage(), apxException.getErrorKind(), apxException));
            } catch (Exception exception) {
                this.listener.onError(this, this.downloadInfo, new ApxError("Download failed with exception " + exception, ErrorKind.INTERNAL_ERROR, exception));
            } finally {
                Logger.Companion.debug("DownloadTask", "run end");
                DownloadTaskListener finishListener = this.listener;
                ItemDownload finishInfo = this.downloadInfo;

                Thread finishThread = Thread.currentThread();
                Intrinsics.checkNotNullExpressionValue(finishThread, "Thread.currentThread()");

                // Runs after every outcome, including an exception thrown by the listener's own
                // onCompleted.
                finishListener.onFinished(this, finishInfo, finishThread);
                // Clears any interrupt still pending, so it does not carry over to later work on
                // this thread.
                Thread.interrupted();
            }
        }
    }

    /**
     * run calls onStart first and onFinished last. onProgress and onStatusChanged come from the
     * stages in between, and pause() may call onCancelled without any run.
     */
    public interface DownloadTaskListener {
        void onStart(DownloadTask task, ItemDownload downloadInfo, Thread thread);

        void onPaused(DownloadTask task, ItemDownload downloadInfo);

        void onCancelled(DownloadTask task, ItemDownload downloadInfo);

        void onProgress(DownloadTask task, ItemDownload downloadInfo, float progress);

        void onCompleted(DownloadTask task, ItemDownload downloadInfo) throws InterruptedException, ExecutionException;

        void onError(DownloadTask task, ItemDownload downloadInfo, ApxError error);

        void onFinished(DownloadTask task, ItemDownload downloadInfo, Thread thread);

        void onStatusChanged(Item item, String mediaCategory) throws APXException;
    }

    /**
     * run moves through these in the order FetchingComponents, DownloadingComponents,
     * FetchingDecryption, MovingFiles, and skips the first two when they are not needed. Initial
     * is only the starting value.
     */
    public enum DownloadState {
        Initial,
        FetchingComponents,
        DownloadingComponents,
        MovingFiles,
        FetchingDecryption
    }
}
