/*
 * Runs the item group step of a refresh. Each object in the JSON array becomes an ItemGroup tied
 * to the catalog uuid and is saved to the pool repository one at a time. On success the listener
 * gets the UPDATE_ITEM_GROUPS success code. An exception stores an ApxError and reports the
 * failure code, while an interrupt ends the run silently.
 */
package app.sync;

import app.model2.Download;
import app.model2.ItemGroup;
import app.pax.ApxError;
import app.pax.ErrorKind;
import app.parser.ItemGroupFactory;
import catalog.refresh.CatalogRefreshTask;
import kotlin.jvm.internal.Intrinsics;
import log.Logger;
import repository.Repository;
import repository.RepositoryPool;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ItemGroupUpdateWorker extends UpdateWorker {
    /**
     * Must contain only JSON objects; otherwise getJSONObject throws and the step fails.
     */
    private final JSONArray itemGroupsJson;
    /**
     * Only its uuid is used, as the owner of every parsed group.
     */
    private final Download catalog;

    /**
     * Constructor
     *
     * @param itemGroupsJson the json array with the item groups information.
     * @param catalog        the catalog which the item is part of.
     * @param listener       the listener the will be used by this work transaction.
     */
    public ItemGroupUpdateWorker(JSONArray itemGroupsJson, Download catalog, UpdateWorker.WorkerListener listener) {
        super(listener);
        Intrinsics.checkNotNullParameter(itemGroupsJson, "itemGroupsJSONArray");
        Intrinsics.checkNotNullParameter(catalog, "catalog");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.itemGroupsJson = itemGroupsJson;
        this.catalog = catalog;
    }

    public void run() {
        super.run();
        Logger.LoggerCompanion logger_companion = Logger.companion;
        logger_companion.debug("FetchItemGroupsWorker", "run start");
        try {
            try {
                // This check runs before the loop; an interrupt raised during the loop is seen
                // only by the check after it.
                checkInterrupted();
                int groupCounter = this.itemGroupsJson.length();
                // An empty array saves nothing and still reports success.
                for (int i = 0; i < groupCounter; i++) {
                    JSONObject groupJSON = this.itemGroupsJson.getJSONObject(i);
                    Logger.LoggerCompanion logger_companion2 = Logger.companion;
                    logger_companion2.info("UpdateItemGroupsWorker", "starting createOrUpdateAPXItemGroupEntity");

                    Intrinsics.checkNotNullExpressionValue(groupJSON, "groupJSON");
                    // Groups are handled one at a time, so a failure on the group at index 3 comes
                    // after groups 0 to 2 were passed to saveItemGroup.
                    ItemGroup itemGroup = ItemGroupFactory.INSTANCE.createItemGroup(groupJSON, this.catalog.getUuid());
                    Logger.companion.info("UpdateItemGroupsWorker", "item group " + itemGroup.getUrl() + " parsed Ok");
                    // A missing pool repository is only logged; the checkNotNull below then throws
                    // and the step fails.
                    if (RepositoryPool.getRepository(RepositoryPool.getPoolKey()) == null || RepositoryPool.getExtRepository(RepositoryPool.getPoolKey()) == null) {
                        Logger.LoggerCompanion logger_companion3 = Logger.companion;
                        logger_companion3.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
                    }
                    Repository repository = RepositoryPool.getRepository(RepositoryPool.getPoolKey());
                    Intrinsics.checkNotNull(repository);
                    repository.saveItemGroup(itemGroup);
                }
                // If an interrupt is detected here, no callback is made even though every group
                // was passed to the repository.
                checkInterrupted();
                UpdateWorker.WorkerListener listener = getListener();
                CatalogRefreshTask.RefreshStep workerType = CatalogRefreshTask.RefreshStep.UPDATE_ITEM_GROUPS;
                int code = workerType.getCode();
                Thread currentThread = Thread.currentThread();
                Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
                listener.onWorkFinished(this, workerType, code, currentThread);
            } catch (InterruptedException unused) {
                Logger.LoggerCompanion logger_companion4 = Logger.companion;
                logger_companion4.debug("UpdateItemGroupsWorker", "run interrupted");
            } catch (Exception exc) {
                Logger.LoggerCompanion logger_companion5 = Logger.companion;
                logger_companion5.debug("UpdateItemGroupsWorker", "run ended with exception: " + exc);
                setError(new ApxError("Update/Clean catalog step failed.", ErrorKind.INTERNAL_ERROR, exc));
                UpdateWorker.WorkerListener listener2 = getListener();
                CatalogRefreshTask.RefreshStep workerType2 = CatalogRefreshTask.RefreshStep.UPDATE_ITEM_GROUPS;
                int failureCode2 = workerType2.getFailureCode();
                Thread currentThread2 = Thread.currentThread();
                Intrinsics.checkNotNullExpressionValue(currentThread2, "Thread.currentThread()");
                listener2.onWorkFinished(this, workerType2, failureCode2, currentThread2);
            }
        } finally {
            Logger.companion.debug("UpdateItemGroupsWorker", "run ended");
            // Clears the interrupted flag on every exit path.
            Thread.interrupted();
        }
    }

    /**
     * Lets the base run report UPDATE_ITEM_GROUPS in its state change.
     */
    @Override // app.sync.UpdateWorker
    public CatalogRefreshTask.RefreshStep getWorkerType() {
        return CatalogRefreshTask.RefreshStep.UPDATE_ITEM_GROUPS;
    }
}
