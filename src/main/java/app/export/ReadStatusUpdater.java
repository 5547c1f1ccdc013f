/*
 * Background task that marks one item as read in the default repository and then tells the owning
 * manager's state manager that the item's main-kind flag is set. Any exception, including an
 * unconfigured pool, is logged under the ReadersManager tag and swallowed, so the executor running
 * it never sees a failure.
 */
package app.export;

import app.model.VideoKind;
import repository.Repository;
import repository.RepositoryPool;

import kotlin.jvm.internal.Intrinsics;

import log.Logger;

final class ReadStatusUpdater implements Runnable {
   final ReadersManager manager;
   final String itemId;

   ReadStatusUpdater(ReadersManager manager, String itemId) {
      this.manager = manager;
      this.itemId = itemId;
   }

   @Override
   public final void run() {
      try {
         // This check only logs. An unconfigured pool then fails at the not-null check below, and
         // the catch block handles that failure.
         if (RepositoryPool.getRepository(RepositoryPool.defaultKey()) == null || RepositoryPool.getConfig(RepositoryPool.defaultKey()) == null) {
            Logger.Companion.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
         }

         Repository repository = RepositoryPool.getRepository(RepositoryPool.defaultKey());
         Intrinsics.checkNotNull(repository);
         repository.markAsRead(this.itemId);
         // The flag is reported only after markAsRead returns, so a failed write leaves the state
         // manager untouched.
         ReadersManager.getStateManager(this.manager).notifyFlag(this.itemId, VideoKind.MAIN.getLabel(), true);
      } catch (Exception error) {
         Logger.Companion lLog = Logger.Companion;
         // Falls back to toString when the exception has no localized message.
         String message = error.getLocalizedMessage();
         lLog.error("ReadersManager", message == null ? error.toString() : message);
      }

   }
}
