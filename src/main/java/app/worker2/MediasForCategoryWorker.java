/*
 * Builds a map from each downloadable media of one item and category to that media's stored
 * components, all read from the local repository. The media list comes from getMediasForCategory,
 * called with the item's uuid, the category and DeliveryMode.DOWNLOAD. Each media then costs one
 * getComponentsForMedia lookup. The map is wrapped in the nested Result, whose getter returns it
 * as it is. Interruption is checked only once, before any repository access.
 */
package app.worker2;

import app.model.DeliveryMode;
import app.model.Item;
import app.model2.MediaEntry;
import repository.Repository;
import repository.RepositoryPool;

import java.util.HashMap;
import java.util.List;

import log.Logger;

public final class MediasForCategoryWorker extends Worker2 {
    private final Item item;
    private final String mediaCategory;

    public MediasForCategoryWorker(Item item, String mediaCategory) {
        this.item = item;
        this.mediaCategory = mediaCategory;
    }

    @Override // java.util.concurrent.Callable
    public Object call() throws InterruptedException {
        Logger.Companion companion = Logger.Companion;
        companion.debug("GetMediasForCategoryWorker", "call start");
        checkInterrupted();
        // A pool that lacks its local or remote repository is only logged as an error. Execution
        // goes on, and the local repository is fetched anyway.
        if (RepositoryPool.getLocalRepository(RepositoryPool.getInstance()) == null || RepositoryPool.getRemoteRepository(RepositoryPool.getInstance()) == null) {
            companion.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
        }
        Repository localRepository = RepositoryPool.getLocalRepository(RepositoryPool.getInstance());
        List<MediaEntry> mediasForCategory = localRepository.getMediasForCategory(this.item.getUuid(), this.mediaCategory, DeliveryMode.DOWNLOAD);
        // The keys are MediaEntry objects, so a media equal to an earlier one replaces that
        // entry's component list.
        HashMap container = new HashMap();
        for (MediaEntry media : mediasForCategory) {
            if (RepositoryPool.getLocalRepository(RepositoryPool.getInstance()) == null || RepositoryPool.getRemoteRepository(RepositoryPool.getInstance()) == null) {
                Logger.Companion.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
            }
            Repository repository = RepositoryPool.getLocalRepository(RepositoryPool.getInstance());
            List components = repository.getComponentsForMedia(media.getUuid());
            container.put(media, components);
        }
        Logger.Companion.debug("GetMediasForCategoryWorker", "call end");
        return new Result(container);
    }

    public static final class Result {
        private final HashMap mediasAndComponents;

        public Result(HashMap mediasAndComponentsMap) {
            this.mediasAndComponents = mediasAndComponentsMap;
        }

        public final HashMap getMediasAndComponents() {
            return this.mediasAndComponents;
        }
    }
}
