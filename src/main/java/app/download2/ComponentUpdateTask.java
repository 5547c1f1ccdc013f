/*
 * Persists a component through the same saveComponent call as the other component tasks.
 * DownloadTask awaits it after a component has been unzipped and its local path recorded.
 */
package app.download2;

import app.model2.MediaMetadata;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import log.Logger;

import repository.Repository;
import repository.RepositoryPool;

final class ComponentUpdateTask implements Callable {
    final MediaMetadata component;

    ComponentUpdateTask(MediaMetadata component) {
        super();
        this.component = component;
    }

    @Override
    public Object call() {
        if (RepositoryPool.getRepository(RepositoryPool.getInstance()) == null || RepositoryPool.getDatabase(RepositoryPool.getInstance()) == null) {
            Logger.Companion.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
        }

        // The repository is looked up again after the check. A missing one makes checkNotNull
        // throw, so the write never happens.
        Repository repository = RepositoryPool.getRepository(RepositoryPool.getInstance());
        Intrinsics.checkNotNull(repository);
        repository.saveComponent(component);
        return Unit.INSTANCE;
    }
}
