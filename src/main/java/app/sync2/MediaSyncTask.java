/*
 * Runnable that makes sure a download record exists for one item and media category and then
 * passes that record to a listener. run reads the shared Repository from the RepositoryPool
 * singleton, loads the matching ItemDownload, and either inserts a new one or resets an existing
 * one to Pending and updates it. The listener is called on the thread that executes run, after the
 * insert or update. The pool must have a repository and a configuration before run starts.
 */
package app.sync2;

import app.model.Item;
import app.model2.ItemDownload;

import repository.Repository;
import repository.RepositoryPool;

import kotlin.jvm.internal.Intrinsics;

import log.Logger;

public final class MediaSyncTask implements Runnable {
   private final String itemUuid;
   private final String mediaCategory;
   /**
    * Receives the saved record; this is the same object that was passed to insert or update.
    */
   private final SyncListener listener;

   public MediaSyncTask(String itemUuid, String mediaCategory, SyncListener listener) {
      Intrinsics.checkNotNullParameter(itemUuid, "itemUuid");
      Intrinsics.checkNotNullParameter(mediaCategory, "mediaCategory");
      Intrinsics.checkNotNullParameter(listener, "listener");

      this.itemUuid = itemUuid;
      this.mediaCategory = mediaCategory;
      this.listener = listener;
   }

   /**
    * Looks up the download record of the item and category, creates it or resets it to pending,
    * and hands it to the listener.
    */
   @Override
   public void run() {
      // This check only logs an error. When no repository is set, the checkNotNull that follows is
      // what stops the run, by throwing a NullPointerException.
      if ((RepositoryPool.getRepository(RepositoryPool.getInstance()) == null) || (RepositoryPool.getConfiguration(RepositoryPool.getInstance()) == null)) {
         Logger.companion.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
      }
      Repository repository = RepositoryPool.getRepository(RepositoryPool.getInstance());
      Intrinsics.checkNotNull(repository);

      // A null result means no record exists yet for this item and category pair.
      ItemDownload download = repository.findItemDownload(this.itemUuid, this.mediaCategory);
      if (download == null) {
         // A new ItemDownload already starts with the Pending state, so both branches hand the
         // listener a Pending record.
         download = new ItemDownload(this.itemUuid, this.mediaCategory);
         if ((RepositoryPool.getRepository(RepositoryPool.getInstance()) == null) || (RepositoryPool.getConfiguration(RepositoryPool.getInstance()) == null)) {
            Logger.companion.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
         }
         // The repository is looked up again from the pool here, after the same configuration
         // check, rather than reusing the earlier reference.
         Repository repo = RepositoryPool.getRepository(RepositoryPool.getInstance());
         Intrinsics.checkNotNull(repo);
         repo.insertItemDownload(download);
      } else {
         // Update status
         download.setStatus(Item.DownloadState.Pending.getValue());
         if ((RepositoryPool.getRepository(RepositoryPool.getInstance()) == null) || (RepositoryPool.getConfiguration(RepositoryPool.getInstance()) == null)) {
            Logger.companion.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
         }
         Repository repo = RepositoryPool.getRepository(RepositoryPool.getInstance());
         Intrinsics.checkNotNull(repo);
         // The existing row keeps its byte count and download info id; only the status is reset
         // before saving.
         repo.updateItemDownload(download);
      }

      // This is reached only if the insert or update returned normally; an exception from the
      // repository skips the callback.
      listener.onSynced(download);
   }

   /**
    * Callback for run; it takes one saved ItemDownload.
    */
   public interface SyncListener {
      void onSynced(ItemDownload download);
   }
}
