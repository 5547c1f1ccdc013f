/*
 * Runs the catalog step of a refresh on a worker thread. It parses and saves the catalog JSON,
 * deletes uncatalogued items, then decides which server items must be fetched again. An item goes
 * into the fetch list if it is missing locally, has a different hash, or has group ids that differ
 * from the stored ones, and every server uuid is kept in server order. A local item absent from
 * that order is deleted along with its data folder if it was deleted remotely; otherwise it loses
 * its local path. The result becomes a CatalogPlan, and the listener gets the success or failure
 * code.
 */
package app.sync;

import kotlin.collections.CollectionsKt;
import app.model2.ApxItem;
import app.model2.Download;
import app.model2.ItemGroupKey;
import app.parser.CatalogParser;
import app.pax.ApxError;
import app.pax.ErrorKind;
import catalog.refresh.CatalogRefreshTask;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import log.Logger;
import repository.ExtRepositoryApi;
import repository.Repository;
import repository.RepositoryPool;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CatalogUpdateWorker extends UpdateWorker {
    /**
     * Parent folder whose uuid-named subfolders are removed for remotely deleted items.
     */
    private final File dataFolder;
    private final JSONObject catalogJson;
    /**
     * Server item objects, each expected to be a JSONObject with a uuid, a hash and optional
     * groups.
     */
    private final List itemsJsonObjects;
    /**
     * Null until run succeeds; it is set just before the success notification.
     */
    private CatalogPlan plan;

    /**
     * Output of the catalog step: the item JSON objects to fetch, all server uuids in order, and
     * the parsed catalog.
     */
    public static final class CatalogPlan {
        private final Download catalog;
        private final List itemsToBeFetched;
        private final List orderedItemUuids;

        public CatalogPlan(List itemsToBeFetched, List orderedItemUuids, Download catalog) {
            Intrinsics.checkNotNullParameter(itemsToBeFetched, "itemsToBeFetched");
            Intrinsics.checkNotNullParameter(orderedItemUuids, "orderedItemUuids");
            Intrinsics.checkNotNullParameter(catalog, "catalog");
            this.itemsToBeFetched = itemsToBeFetched;
            this.orderedItemUuids = orderedItemUuids;
            this.catalog = catalog;
        }

        public final Download getCatalog() {
            return this.catalog;
        }

        public final List getItemsToBeFetched() {
            return this.itemsToBeFetched;
        }

        public final List getOrderedItemUuids() {
            return this.orderedItemUuids;
        }
    }

    /**
     * Constructor
     *
     * @param catalogJson     the catalog metadata as JSON object.
     * @param itemsJsonObjects        the items metadata as JSON object.
     * @param dataFolder     the config data folder
     * @param listener the listener the will be used by this work transaction
     */
    public CatalogUpdateWorker(JSONObject catalogJson, List itemsJsonObjects, File dataFolder, UpdateWorker.WorkerListener listener) {
        super(listener);
        Intrinsics.checkNotNullParameter(catalogJson, "catalogJson");
        Intrinsics.checkNotNullParameter(itemsJsonObjects, "itemsJSONObjects");
        Intrinsics.checkNotNullParameter(dataFolder, "dataFolder");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.catalogJson = catalogJson;
        this.itemsJsonObjects = itemsJsonObjects;
        this.dataFolder = dataFolder;
    }

    public final CatalogPlan getPlan() {
        return this.plan;
    }

    /**
     * Fills both lists from itemsJsonObjects. orderedItemUuids gets every valid uuid in input
     * order, and itemsToBeFetched gets only the JSON objects that need fetching again.
     */
    private final void collectItemsToFetch(
            ArrayList orderedItemUuids,
            ArrayList itemsToBeFetched) throws JSONException {
        // The cast is unchecked, so every element must be a JSONObject or iteration throws
        // ClassCastException.
        for (JSONObject itemJSON : (List<JSONObject>) this.itemsJsonObjects) {
            // Items without a usable uuid are logged and left out of both lists.
            if (itemJSON.has("uuid") && !itemJSON.isNull("uuid")) {
                String uuid = itemJSON.getString("uuid");
                // The uuid is recorded before any comparison, so unchanged items still keep their
                // server position.
                orderedItemUuids.add(uuid);
                // If either pool repository is missing, this only logs; the checkNotNull below
                // then throws and run reports the step as failed.
                if (RepositoryPool.getRepository(RepositoryPool.getPoolKey()) == null || RepositoryPool.getExtRepository(RepositoryPool.getPoolKey()) == null) {
                    Logger.LoggerCompanion logger_companion = Logger.companion;
                    logger_companion.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
                }
                Repository repository = RepositoryPool.getRepository(RepositoryPool.getPoolKey());
                Intrinsics.checkNotNull(repository);
                Intrinsics.checkNotNullExpressionValue(uuid, "uuid");
                ApxItem itemByUuid = repository.getItemByUuid(uuid);
                // An item unknown locally is always fetched.
                if (itemByUuid == null) {
                    itemsToBeFetched.add(itemJSON);
                } else {
                    // getString throws if the server object lacks a hash, and that exception
                    // reaches run as a step failure.
                    String metaHash = itemJSON.getString("hash");
                    String hash = itemByUuid.getHash();
                    Intrinsics.checkNotNullExpressionValue(metaHash, "hash");
                    // Hashes are compared ignoring case, so "AB12" and "ab12" count as equal and
                    // the item moves on to the groups check.
                    if (StringsKt.compareTo(hash, metaHash, true) != 0) {
                        itemsToBeFetched.add(itemJSON);
                    } else if (itemJSON.has("groups")) {
                        // Any exception in this block, including a missing repository or a
                        // malformed groups array, is logged and the item is fetched again.
                        try {
                            if (RepositoryPool.getRepository(RepositoryPool.getPoolKey()) == null || RepositoryPool.getExtRepository(RepositoryPool.getPoolKey()) == null) {
                                Logger.LoggerCompanion logger_companion = Logger.companion;
                                logger_companion.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
                            }
                            Repository repository2 = RepositoryPool.getRepository(RepositoryPool.getPoolKey());
                            Intrinsics.checkNotNull(repository2);
                            List itemGroupKeys = repository2.getItemGroupKeys(itemByUuid.getUuid());
                            // The stored item's group ids, in repository order.
                            ArrayList groups = new ArrayList(CollectionsKt.collectionSizeOrDefault(itemGroupKeys, 10));
                            for (ItemGroupKey itemGroupKey : (List<ItemGroupKey>) itemGroupKeys) {
                                groups.add(itemGroupKey.getItemGroupId());
                            }
                            JSONArray server_groups_json = itemJSON.getJSONArray("groups");
                            // A different number of groups forces a refetch, for example 2 locally
                            // against 3 on the server.
                            if (server_groups_json.length() != groups.size()) {
                                itemsToBeFetched.add(itemJSON);
                            } else {
                                ArrayList server_groups = new ArrayList();
                                int length_server_groups = server_groups_json.length();
                                for (int i = 0; i < length_server_groups; i++) {
                                    // Server ids are read as strings, while local ids come from
                                    // getItemGroupId.
                                    server_groups.add(server_groups_json.getString(i));
                                }
                                // When both lists are empty there is nothing to compare, and the
                                // item is not fetched again.
                                if (!groups.isEmpty() || !server_groups.isEmpty()) {
                                    if (groups.size() != server_groups.size()) {
                                        itemsToBeFetched.add(itemJSON);
                                    } else {
                                        // With equal counts, the item is refetched when the set
                                        // from intersect is empty or its size matches neither list.
                                        Set intersect = CollectionsKt.intersect(groups, server_groups);
                                        // Example: local [a, b] and server [b, a] intersect to {a,
                                        // b}, size 2, so there is no refetch. Local [a, b] and
                                        // server [a, c] give {a}, size 1, so the item is fetched
                                        // again.
                                        if (intersect.isEmpty()) {
                                            itemsToBeFetched.add(itemJSON);
                                        } else if (intersect.size() != server_groups.size()) {
                                            if (intersect.size() != groups.size()) {
                                                itemsToBeFetched.add(itemJSON);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception exc) {
                            Logger.LoggerCompanion logger_companion = Logger.companion;
                            String localizedMessage = exc.getLocalizedMessage();
                            if (localizedMessage == null) {
                                localizedMessage = "";
                            }
                            logger_companion.info("UpdateAndCleanCatalogWorker", localizedMessage);
                            itemsToBeFetched.add(itemJSON);
                        }
                    }
                }
            } else {
                Logger.LoggerCompanion logger_companion = Logger.companion;
                logger_companion.error("UpdateItemsWorker", "We have detect and internal server error. We have an item without uuid");
            }
        }
    }

    /**
     * Order matters: the catalog is saved and stale items removed before the fetch list is built,
     * and the plan is stored before the listener hears of success.
     */
    public void run() {
        // Reports the state change to the listener before any work starts.
        super.run();
        Logger.LoggerCompanion logger_companion = Logger.companion;
        logger_companion.debug("FetchItemGroupsWorker", "run start");
        try {
            try {
                // An interrupt before parsing ends the run without a listener callback.
                checkInterrupted();
                logger_companion.debug("UpdateAndCleanCatalogWorker", "parsing catalog metadata");
                CatalogParser catalogParser = CatalogParser.INSTANCE;
                // A parsing failure surfaces as the step failure below.
                Download catalog = catalogParser.parse(this.catalogJson);
                logger_companion.debug("UpdateAndCleanCatalogWorker", "save or updating catalog metadata");
                RepositoryPool.Companion companion = RepositoryPool.companion;
                companion.getRepository().saveCatalog(catalog);
                logger_companion.debug("UpdateAndCleanCatalogWorker", "cleaning old items");
                // Items returned by getUncataloguedItems are removed before the comparison.
                List itemsToClean = companion.getRepository().getUncataloguedItems();
                companion.getRepository().deleteItems(itemsToClean);
                logger_companion.debug("UpdateAndCleanCatalogWorker", "listing items to be fetched");
                ArrayList itemsToBeFetched = new ArrayList();
                ArrayList orderedItemUuids = new ArrayList();
                collectItemsToFetch(orderedItemUuids, itemsToBeFetched);
                // A second interrupt check runs after the comparison and before any local item is
                // touched.
                checkInterrupted();
                // Local items of this catalog that the server no longer lists are either removed
                // or detached below.
                for (ApxItem oldItem : (List<ApxItem>) companion.getRepository().getItemsByCatalog(catalog.getUuid())) {
                    // Listed items were already handled in collectItemsToFetch.
                    if (orderedItemUuids.contains(oldItem.getUuid())) {
                        continue;
                    }
                    if (RepositoryPool.getRepository(RepositoryPool.getPoolKey()) == null || RepositoryPool.getExtRepository(RepositoryPool.getPoolKey()) == null) {
                        Logger.LoggerCompanion logger_companion2 = Logger.companion;
                        logger_companion2.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
                    }
                    ExtRepositoryApi webRepository = RepositoryPool.getExtRepository(RepositoryPool.getPoolKey());
                    Intrinsics.checkNotNull(webRepository);
                    // For a remotely deleted item, the data folder named by its uuid goes first,
                    // then the repository row.
                    if (webRepository.isDeletedRemotely(oldItem.getUuid())) {
                        File dtf = new File(this.dataFolder, oldItem.getUuid());
                        // The exists check skips the delete for a folder that was never created.
                        if (dtf.exists()) {
                            FilesKt.deleteRecursively(dtf);
                        }
                        if (RepositoryPool.getRepository(RepositoryPool.getPoolKey()) == null || RepositoryPool.getExtRepository(RepositoryPool.getPoolKey()) == null) {
                            Logger.LoggerCompanion logger_companion3 = Logger.companion;
                            logger_companion3.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
                        }
                        Repository repository3 = RepositoryPool.getRepository(RepositoryPool.getPoolKey());
                        Intrinsics.checkNotNull(repository3);
                        repository3.deleteItem(oldItem);
                    } else {
                        // If the item still exists remotely, only its local path is cleared and
                        // saved, and the row stays.
                        String localPath = oldItem.getLocalPath();
                        if (localPath != null) {
                            oldItem.setLocalPath(null);
                            if (RepositoryPool.getRepository(RepositoryPool.getPoolKey()) == null || RepositoryPool.getExtRepository(RepositoryPool.getPoolKey()) == null) {
                                Logger.LoggerCompanion logger_companion4 = Logger.companion;
                                logger_companion4.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
                            }
                            Repository repository4 = RepositoryPool.getRepository(RepositoryPool.getPoolKey());
                            Intrinsics.checkNotNull(repository4);
                            repository4.updateItem(oldItem);
                        }
                    }
                }

                // Set before onWorkFinished, so a listener that calls getPlan inside the callback
                // sees it.
                this.plan = new CatalogPlan(itemsToBeFetched, orderedItemUuids, catalog);
                UpdateWorker.WorkerListener listener = getListener();
                CatalogRefreshTask.RefreshStep workerType = CatalogRefreshTask.RefreshStep.UPDATE_CATALOG;
                int code = workerType.getCode();
                Thread currentThread = Thread.currentThread();
                Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
                listener.onWorkFinished(this, workerType, code, currentThread);
            } catch (InterruptedException unused) {
                Logger.LoggerCompanion logger_companion5 = Logger.companion;
                logger_companion5.debug("UpdateAndCleanCatalogWorker", "run interrupted");
            } catch (Exception exc) {
                Logger.LoggerCompanion logger_companion6 = Logger.companion;
                logger_companion6.debug("UpdateAndCleanCatalogWorker", "run ended with exception: " + exc);
                setError(new ApxError("Update/Clean catalog step failed.", ErrorKind.INTERNAL_ERROR, exc));
                UpdateWorker.WorkerListener listener2 = getListener();
                CatalogRefreshTask.RefreshStep workerType2 = CatalogRefreshTask.RefreshStep.UPDATE_CATALOG;
                int failureCode2 = workerType2.getFailureCode();
                Thread currentThread2 = Thread.currentThread();
                Intrinsics.checkNotNullExpressionValue(currentThread2, "Thread.currentThread()");
                listener2.onWorkFinished(this, workerType2, failureCode2, currentThread2);
            }
        } finally {
            Logger.companion.debug("UpdateAndCleanCatalogWorker", "run ended");
            // Clears the thread's interrupted flag whatever the outcome, so the flag does not
            // carry over into later work on the same thread.
            Thread.interrupted();
        }
    }

    /**
     * Identifies this worker as UPDATE_CATALOG in the base run's state-change report.
     */
    @Override // app.sync.UpdateWorker
    public CatalogRefreshTask.RefreshStep getWorkerType() {
        return CatalogRefreshTask.RefreshStep.UPDATE_CATALOG;
    }
}
