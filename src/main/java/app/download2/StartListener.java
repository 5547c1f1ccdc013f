/*
 * Turns a finished sync into a running download. It builds a TaskListener and a DownloadTask from
 * the synced info, registers the task in the manager's map with no thread yet, marks the item
 * Pending, and hands the task to the executors to start. The manager, item, category, callback and
 * cipher all come from applyState.
 */
package app.download2;

import kotlin.Unit;

import app.crypto.PasswordCipher;
import app.media.item.AdvertisementItem;
import app.model.Item;
import app.model2.ItemDownload;
import app.pax.ResultCallback;
import app.sync2.MediaSyncTask;

import kotlin.jvm.internal.Intrinsics;

public final class StartListener implements MediaSyncTask.SyncListener {

    StartListener(DownloadManager manager, Item item, String mediaCategory, ResultCallback listener, PasswordCipher encryptionManager) {
    this.manager = manager;
    this.item = item;
    this.mediaCategory = mediaCategory;
    this.listener = listener;
    this.encryptionManager = encryptionManager;
  }

  @Override
  public void onSynced(ItemDownload info) {
    Intrinsics.checkNotNullParameter(info, "info");
    // TaskListener is an inner class, so it is created on the manager instance to bind its outer
    // reference.
    DownloadManager.TaskListener taskListener = manager.new TaskListener(item, mediaCategory, listener, info);
    DownloadTask task = new DownloadTask(info, item, encryptionManager, taskListener, DownloadManager.getContext(manager));
    synchronized(DownloadManager.getDownloadTasks(manager)) {
      // Registering before startDownload lets cancel find and pause the task even before onStart
      // supplies its thread.
      DownloadManager.getDownloadTasks(manager).put(task, (Thread) null);
      Unit unit = Unit.INSTANCE;
    }

    Item current = this.item;
    // Advertisement items don't report a pending state.
    if (!(current instanceof AdvertisementItem)) {
      DownloadManager.setState(manager, current.getId(), this.mediaCategory, Item.DownloadState.Pending);
    }
    DownloadManager.getContext(manager).getExecutors().startDownload(task);
  }

  final DownloadManager manager;
  final Item item;
  final String mediaCategory;
  final ResultCallback listener;
  final PasswordCipher encryptionManager;
}
