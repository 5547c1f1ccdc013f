/*
 * Saves a media entry with saveMedia, the same write as MediaDecryptionSaveTask. DownloadTask
 * awaits it after stamping the media's timestamp at the end of moving its files.
 */
package app.download2;

import app.model2.MediaEntry;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import log.Logger;

import repository.Repository;
import repository.RepositoryPool;

final class MediaUpdateTask implements Callable {
    final MediaEntry media;

    MediaUpdateTask(MediaEntry media) {
        super();
        this.media = media;

    }

    @Override
    public Object call() {
        if (RepositoryPool.getRepository(RepositoryPool.getInstance()) == null || RepositoryPool.getDatabase(RepositoryPool.getInstance()) == null) {
            Logger.Companion.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
        }

        Repository repository = RepositoryPool.getRepository(RepositoryPool.getInstance());
        // Only a non-null repository gets past here. Otherwise a NullPointerException ends the
        // call before saveMedia.
        Intrinsics.checkNotNull(repository);
        repository.saveMedia(media);
        return Unit.INSTANCE;
    }
}
