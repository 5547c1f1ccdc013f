/*
 * Coordinates downloads of one item's media category. download() observes the item's state, and
 * applyState either runs a sync whose StartListener creates and registers a DownloadTask, or posts
 * a callback for states that can't start. Each task reports back through TaskListener, which
 * records its thread in the shared downloadTasks map, cleans repository records and files on
 * cancel or error, then queues the ResultCallback on the callback executor and publishes the new
 * state to the StateManager. The map is the state shared across threads, and the accesses shown
 * here synchronize on the map itself. Repository work goes through the current RepositoryPool
 * entry.
 */
package app.download2;

import kotlin.Unit;

import com.tornemex.paxsdk.APXException;

import app.crypto.PasswordCipher;
import app.loader.ContentLoader;
import app.model.DeliveryMode;
import app.model.Item;
import app.model2.ApxItem;
import app.model2.ItemDownload;
import app.model2.MediaEntry;
import app.model2.MediaMetadata;
import app.pax.ApxError;
import app.pax.ResultCallback;
import app.pax.SetupParameters;
import app.sync2.MediaSyncTask;
import log.Logger;
import media.state.StateManager;
import repository.Repository;
import repository.RepositoryPool;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DownloadManager {
  private final ContentLoader context;
  private final StateManager stateManager;

  /**
   * Maps each registered task to the thread running it. StartListener inserts the task with a null
   * thread, onStart fills the thread in, and onError or onFinished remove the entry. Insertion
   * order means findTask returns the earliest matching task.
   */
  private final java.util.LinkedHashMap<DownloadTask, Thread> downloadTasks = new java.util.LinkedHashMap();

  public DownloadManager(ContentLoader apxContext, StateManager apxStateManager){
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apxContext, "apxContext");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apxStateManager, "apxStateManager");
    this.context = apxContext;
    this.stateManager = apxStateManager;
  }

  /**
   * These static accessors take the manager as an argument so that StartListener, a separate
   * class, can reach the private fields.
   */
  public static final ContentLoader getContext(DownloadManager manager) {
    return manager.context;
  }

  /**
   * Routes an observed state. NotDownloaded or Paused runs a MediaSyncTask, and its StartListener
   * creates the download once the sync reports. Downloaded reports completion. Any other state,
   * for example Pending, only logs a warning. Both non-starting cases run on the callback
   * executor, not on the caller's thread.
   */
  public static final void applyState(DownloadManager manager, Item.DownloadState state, Item item, String mediaCategory, ResultCallback listener, PasswordCipher encryptionManager) {
    switch (state) {
      case NotDownloaded:
      case Paused:
        StartListener startListener = new StartListener(manager, item, mediaCategory, listener, encryptionManager);
        MediaSyncTask task = new MediaSyncTask(item.getId(), mediaCategory, startListener);
        // The download is not started here; it starts from StartListener.onSynced when the sync
        // task calls back.
        manager.context.getExecutors().runSync(task);
        break;
      case Downloaded:
        manager.context.getExecutors().callbackExecutor().execute(new AlreadyDownloadedTask(listener, item, mediaCategory, state));
        break;
      default:
        manager.context.getExecutors().callbackExecutor().execute(new InvalidStateTask(state));
        break;
    }
  }

  /**
   * Publishes a state for the item id and category to the StateManager, which is how observers see
   * Pending, Downloaded, NotDownloaded and Paused.
   */
  public static final void setState(DownloadManager manager, String itemID, String mediaCategory, Item.DownloadState state) {
    manager.stateManager.notifyState(itemID, mediaCategory, state);
  }

  /**
   * Reads the metadata of every DOWNLOAD entry for the item and category and passes it back to
   * saveMetadata. The pool is looked up again before each repository call; with no entries,
   * nothing is written.
   */
  public static final void refreshRepositories(DownloadManager manager, ItemDownload info) {
    // A missing repository or store only logs. The checkNotNull below then throws
    // NullPointerException if the repository itself is null, while a missing store alone lets the
    // call go ahead.
    if (RepositoryPool.repositoryOf(RepositoryPool.current()) == null || RepositoryPool.storeOf(RepositoryPool.current()) == null) {
      Logger.Companion.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
    }

    Repository repository = RepositoryPool.repositoryOf(RepositoryPool.current());
    kotlin.jvm.internal.Intrinsics.checkNotNull(repository);
    ArrayList entries = repository.findEntries(info.getItemId(), info.getMediaCategory(), DeliveryMode.DOWNLOAD);
    Iterator iterator = entries.iterator();

    while(iterator.hasNext()) {
      MediaEntry entry = (MediaEntry)iterator.next();
      if (RepositoryPool.repositoryOf(RepositoryPool.current()) == null || RepositoryPool.storeOf(RepositoryPool.current()) == null) {
        Logger.Companion.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
      }

      repository = RepositoryPool.repositoryOf(RepositoryPool.current());
      kotlin.jvm.internal.Intrinsics.checkNotNull(repository);
      List metadata = repository.findMetadata(entry.getUuid());
      if (RepositoryPool.repositoryOf(RepositoryPool.current()) == null || RepositoryPool.storeOf(RepositoryPool.current()) == null) {
        Logger.Companion.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
      }

      repository = RepositoryPool.repositoryOf(RepositoryPool.current());
      kotlin.jvm.internal.Intrinsics.checkNotNull(repository);
      repository.saveMetadata(metadata);
    }

  }

  public static final StateManager getStateManager(DownloadManager manager) {
    return manager.stateManager;
  }

  /**
   * Removes the stored download record for this info from the current pool's repository.
   */
  public static final void removeInfo(DownloadManager manager, ItemDownload info) {
    if (RepositoryPool.repositoryOf(RepositoryPool.current()) == null || RepositoryPool.storeOf(RepositoryPool.current()) == null) {
      Logger.Companion.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
    }

    Repository repository = RepositoryPool.repositoryOf(RepositoryPool.current());
    kotlin.jvm.internal.Intrinsics.checkNotNull(repository);
    repository.removeDownload(info);
  }

  /**
   * Returns the live map, so callers must hold its monitor while reading or changing it.
   */
  public static final LinkedHashMap getDownloadTasks(DownloadManager manager) {
    return manager.downloadTasks;
  }

  /**
   * For each DOWNLOAD entry of the item and category, deletes the file named by each metadata's
   * description. It then clears that description and updates the metadata, so the repository no
   * longer refers to the removed path.
   */
  public static final void deleteFiles(DownloadManager manager, ItemDownload info) {
    if (RepositoryPool.repositoryOf(RepositoryPool.current()) == null || RepositoryPool.storeOf(RepositoryPool.current()) == null) {
      Logger.Companion.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
    }

    Repository repository = RepositoryPool.repositoryOf(RepositoryPool.current());
    kotlin.jvm.internal.Intrinsics.checkNotNull(repository);
    ArrayList entries = repository.findEntries(info.getItemId(), info.getMediaCategory(), DeliveryMode.DOWNLOAD);
    Iterator iterator = entries.iterator();

    while(iterator.hasNext()) {
      MediaEntry entry = (MediaEntry)iterator.next();
      if (RepositoryPool.repositoryOf(RepositoryPool.current()) == null || RepositoryPool.storeOf(RepositoryPool.current()) == null) {
        Logger.Companion.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
      }

      repository = RepositoryPool.repositoryOf(RepositoryPool.current());
      kotlin.jvm.internal.Intrinsics.checkNotNull(repository);
      List metadataList = repository.findMetadata(entry.getUuid());
      Iterator metadataIterator = metadataList.iterator();

      while(metadataIterator.hasNext()) {
        MediaMetadata metadata = (MediaMetadata)metadataIterator.next();
        String mediaRelPath;
        File pathFile;

        if ((mediaRelPath = metadata.getDescription()) != null) {
          pathFile = new File(mediaRelPath);
          // The result of delete is not checked, so a file that is missing or can't be deleted
          // still has its description cleared below.
          pathFile.delete();
        }

        metadata.setDescription((String)null);
        if (RepositoryPool.repositoryOf(RepositoryPool.current()) == null || RepositoryPool.storeOf(RepositoryPool.current()) == null) {
          Logger.Companion.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
        }

        repository = RepositoryPool.repositoryOf(RepositoryPool.current());
        kotlin.jvm.internal.Intrinsics.checkNotNull(repository);
        repository.updateMetadata(metadata);
      }
    }

  }

  /**
   * Starts nothing directly: it registers a state observer on the item, and each state delivered
   * to it goes through applyState. How many states arrive is up to Item.observeState.
   */
  public final void download(Item item, String mediaCategory, ResultCallback listener, PasswordCipher encryptionManager) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mediaCategory, "mediaCategory");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "listener");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(encryptionManager, "encryptionManager");

    // Kotlin function object of arity one. The bridge invoke casts the boxed argument to
    // DownloadState and returns Unit, as a Kotlin Function1 must.
    final class StateCallback extends Lambda implements Function1 {
      StateCallback() {
        super(1);
      }

      @Override
      public Object invoke(Object value) {
        this.invoke((Item.DownloadState)value);
        return Unit.INSTANCE;
      }

      public final void invoke(Item.DownloadState state) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(state, "state");
        applyState(DownloadManager.this, state, item, mediaCategory, listener, encryptionManager);
      }
    }

    item.observeState((Function1)(new StateCallback()));
  }

  /**
   * Finds the task and its thread while holding the map lock, then interrupts and pauses after
   * releasing it, so that callbacks which take the same lock don't run while it is held. A task
   * registered but not yet started has a null thread and is only paused. An unknown item or
   * category does nothing.
   */
  public final void cancel(Item item, String mediaCategory) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mediaCategory, "mediaCategory");
    DownloadTask task;
    Thread thread = null;
    synchronized(this.downloadTasks) {
      task = this.findTask(item, mediaCategory);
      if (task != null) {
        thread = (Thread)this.downloadTasks.get(task);
      }
    }
    if (task != null) {
      if (thread != null) {
        thread.interrupt();
      }
      task.pause();
    }
  }

  /**
   * Scans the keys in insertion order for the first task whose item id and media category both
   * equal the arguments, using null-safe equality. Returns null when none match. The caller must
   * hold the map lock.
   */
  private final DownloadTask findTask(Item item, String mediaCategory) {
    Iterator iterator = this.downloadTasks.keySet().iterator();

    Object candidate;
    do {
      if (!iterator.hasNext()) {
        return null;
      }

      candidate = iterator.next();
    } while(!kotlin.jvm.internal.Intrinsics.areEqual(((DownloadTask)candidate).getItem().getId(), item.getId()) || !kotlin.jvm.internal.Intrinsics.areEqual(((DownloadTask)candidate).getDownloadInfo().getMediaCategory(), mediaCategory));

    return (DownloadTask)candidate;
  }

  /**
   * Per-download callback target handed to DownloadTask. It keeps the item, category and caller's
   * ResultCallback, plus the info whose status onStatusChanged reports.
   */
  public final class TaskListener implements DownloadTask.DownloadTaskListener {

    public Item getItem() {
      return this.item;
    }
    private final Item item;

    public ResultCallback getListener() {
      return this.listener;
    }
    private final ResultCallback listener;
    private final ItemDownload info;

    public String getMediaCategory() {
      return this.mediaCategory;
    }
    private final String mediaCategory;

    public TaskListener(Item item, String mediaCategory, ResultCallback listener, ItemDownload info) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mediaCategory, "mediaCategory");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "listener");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(info, "info");
      this.item = item;
      this.mediaCategory = mediaCategory;
      this.listener = listener;
      this.info = info;
    }

    @Override
    public void onCancelled(final DownloadTask task, final ItemDownload info) {
      try {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "task");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(info, "info");
        final Item taskItem = task.getItem();
        final String category = info.getMediaCategory();
        context.getExecutors().submit(new Callable<Unit>() {
          @Override
          public Unit call() {
            deleteFiles(DownloadManager.this, info);
            refreshRepositories(DownloadManager.this, info);
            removeInfo(DownloadManager.this, info);
            // Resets to 0 the timestamp of each DOWNLOAD entry still found. A failure here is only
            // logged, so the item cleanup below still runs.
            try {
                if (RepositoryPool.repositoryOf(RepositoryPool.current()) == null || RepositoryPool.storeOf(RepositoryPool.current()) == null) {
                  Logger.Companion.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
                }

                Repository repository = RepositoryPool.repositoryOf(RepositoryPool.current());
                kotlin.jvm.internal.Intrinsics.checkNotNull(repository);
                ArrayList entries = repository.findEntries(task.getItem().getId(), info.getMediaCategory(), DeliveryMode.DOWNLOAD);
                Iterator iterator = entries.iterator();

                while(iterator.hasNext()) {
                  MediaEntry file = (MediaEntry)iterator.next();
                  // Only entries with a positive timestamp are updated; entries already at 0 cause
                  // no write.
                  if (file.getTimestamp() > 0L) {
                    file.setTimestamp(0L);
                    if (RepositoryPool.repositoryOf(RepositoryPool.current()) == null || RepositoryPool.storeOf(RepositoryPool.current()) == null) {
                      Logger.Companion.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
                    }

                    repository = RepositoryPool.repositoryOf(RepositoryPool.current());
                    kotlin.jvm.internal.Intrinsics.checkNotNull(repository);
                    repository.updateEntry(file);
                  }
                }
              }
              catch (Exception e) {
                Logger.Companion.warn("DownloadManager", "error deleting downloaded medias when cancel");
              }

              RepositoryPool.Companion pool = RepositoryPool.Companion;
              pool.repository().removeDownload(info);
              ApxItem apxItem = pool.repository().findItem(taskItem.getId());
              // Remove the item's data folder too when it has no extra and its file is known.
              if (apxItem != null && apxItem.getExtra() == null && pool.files().contains(apxItem.getFileName())) {
                // checkNotNull throws if the loader has no setup parameters. That fails the whole
                // callable, and the error surfaces from get() below.
                SetupParameters source = context.getSource();
                Intrinsics.checkNotNull(source);
                File dataDir = source.getDataDir();
                String fileName = apxItem.getFileName();
                File file = new File(dataDir, fileName);
                if (file.exists()) {
                  kotlin.io.FilesKt.deleteRecursively(file);
                }

                pool.repository().deleteItem(apxItem);
              }

              return Unit.INSTANCE;
          }
        }).get();
        // The listener is called on the callback executor, after cleanup has finished, with the
        // item taken from the task.
        context.getExecutors().callbackExecutor().execute(new Runnable() {
          @Override
                  public final void run() {
                    getListener().onFinished(
                        taskItem,
                        category,
                        ResultCallback.ResultStatus.Cancelled,
                        null);
                  }
        });
        // The state is set on the calling thread right after the callback is queued, so observers
        // may see NotDownloaded before the listener runs.
        setState(DownloadManager.this, item.getId(), mediaCategory, Item.DownloadState.NotDownloaded);
      } catch (Throwable thrown) {
        // Checked exceptions from get(), such as InterruptedException or ExecutionException, pass
        // through rethrow unchanged even though this method declares none.
        throw rethrow(thrown);
      }
    }

    @Override
    public void onCompleted(DownloadTask task, final ItemDownload info) throws InterruptedException, ExecutionException {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "task");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(info, "info");
      context.getExecutors().submit(new Callable<Unit>() {
        @Override
        public Unit call() {
          removeInfo(DownloadManager.this, info);
          return Unit.INSTANCE;
        }
      }).get();
      context.getExecutors().callbackExecutor().execute(new Runnable() {
        @Override
        public final void run() {
          getListener().onFinished(
              getItem(),
              getMediaCategory(),
              ResultCallback.ResultStatus.Complete,
              null);
        }
      });
      setState(DownloadManager.this, item.getId(), mediaCategory, Item.DownloadState.Downloaded);
    }

    @Override
    public void onError(final DownloadTask task, final ItemDownload info, final ApxError error) {
      try {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "task");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(info, "info");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
        synchronized(getDownloadTasks(DownloadManager.this)) {
          Thread removed = (Thread)getDownloadTasks(DownloadManager.this).remove(task);
        }

        context.getExecutors().submit(new Callable<Unit>() {

            @Override
            public Unit call() {
              deleteFiles(DownloadManager.this, info);
              refreshRepositories(DownloadManager.this, info);
              removeInfo(DownloadManager.this, info);
              return Unit.INSTANCE;
            }

    }).get();
        context.getExecutors().callbackExecutor().execute(new Runnable() {
            @Override
            public final void run() {
              getListener().onFinished(
                  getItem(),
                  getMediaCategory(),
                  ResultCallback.ResultStatus.Error,
                  error);
            }
    });
        setState(DownloadManager.this, item.getId(), mediaCategory, Item.DownloadState.NotDownloaded);
      } catch (Throwable thrown) {
        throw rethrow(thrown);
      }
    }

    @Override
    public void onFinished(DownloadTask task, ItemDownload info, Thread thread) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "task");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(info, "info");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thread, "thread");
      synchronized (getDownloadTasks(DownloadManager.this)) {
        Thread remove = (Thread)getDownloadTasks(DownloadManager.this).remove(task);
      }
    }

    @Override
    public void onPaused(final DownloadTask task, final ItemDownload info) {
      try {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "task");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(info, "info");
        // The status is set before the delete so that the code read back at the end is Paused's
        // code.
        info.setStatus(Item.DownloadState.Paused.getCode());
        context.getExecutors().submit(new Callable<Unit>() {
          @Override
          public Unit call() {
            if (RepositoryPool.repositoryOf(RepositoryPool.current()) == null || RepositoryPool.storeOf(RepositoryPool.current()) == null) {
              Logger.Companion.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
            }
            Repository repository = RepositoryPool.repositoryOf(RepositoryPool.current());
            Intrinsics.checkNotNull(repository);
            repository.deleteDownload(info);
          return Unit.INSTANCE;
          }
        }).get();
        setState(DownloadManager.this, item.getId(), mediaCategory, Item.DownloadState.Companion.fromCode(info.getStatus()));
      } catch (Throwable thrown) {
        throw rethrow(thrown);
      }
    }

    @Override
    public void onProgress(DownloadTask task, ItemDownload info, float percentage) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "task");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(info, "info");
      getStateManager(DownloadManager.this).notifyProgress(info.getItemId(), info.getMediaCategory(), percentage);
    }

    @Override
    public void onStart(DownloadTask task, ItemDownload info, Thread thread) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(task, "task");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(info, "info");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(thread, "thread");
      synchronized(getDownloadTasks(DownloadManager.this)) {
        getDownloadTasks(DownloadManager.this).put(task, thread);
        Unit unit = Unit.INSTANCE;
      }

      context.getExecutors().callbackExecutor().execute(new Runnable() {
        @Override
                public final void run() {
                  getListener().onStarted(getItem(), getMediaCategory());
                }
      });
    }

    @Override
    public void onStatusChanged(Item item, String mediaCategory) throws APXException {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mediaCategory, "mediaCategory");
      setState(DownloadManager.this, item.getId(), mediaCategory, Item.DownloadState.Companion.fromCode(this.info.getStatus()));
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
    }

  }
}
