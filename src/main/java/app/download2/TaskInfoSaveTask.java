/*
 * Persists the ItemDownload of a DownloadTask, read at run time through getDownloadInfo, so the
 * status set just before submission is what gets saved.
 */
package app.download2;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import log.Logger;

import repository.Repository;
import repository.RepositoryPool;

final class TaskInfoSaveTask implements Callable {
    final DownloadTask task;

    TaskInfoSaveTask(DownloadTask task) {
        super();
        this.task = task;
    }

    @Override
    public Object call() {
        if (RepositoryPool.getRepository(RepositoryPool.getInstance()) == null || RepositoryPool.getDatabase(RepositoryPool.getInstance()) == null) {
            Logger.Companion.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
        }

        Repository repository = RepositoryPool.getRepository(RepositoryPool.getInstance());
        Intrinsics.checkNotNull(repository);
        // setState waits on this task's Future before notifying the listener, so the status is
        // written first. A missing repository throws at checkNotNull instead.
        repository.saveItemDownload(this.task.getDownloadInfo());
        return Unit.INSTANCE;
    }
}
