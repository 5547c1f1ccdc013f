/*
 * Stores a media entry through the repository pool's saveMedia call after DownloadTask has put its
 * encrypted key into it. The task is awaited, so the key is stored before files are moved.
 */
package app.download2;

import app.model2.MediaEntry;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import log.Logger;

import repository.Repository;
import repository.RepositoryPool;

final class MediaDecryptionSaveTask implements Callable {
    final MediaEntry media;

    MediaDecryptionSaveTask(MediaEntry media) {
        super();
        this.media = media;
    }

    @Override
    public Object call() {
        if (RepositoryPool.getRepository(RepositoryPool.getInstance()) == null || RepositoryPool.getDatabase(RepositoryPool.getInstance()) == null) {
            Logger.Companion.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
        }

        Repository repository = RepositoryPool.getRepository(RepositoryPool.getInstance());
        // Throws NullPointerException if no repository is configured; the log line above does not
        // stop execution.
        Intrinsics.checkNotNull(repository);
        repository.saveMedia(media);
        return Unit.INSTANCE;
    }
}
