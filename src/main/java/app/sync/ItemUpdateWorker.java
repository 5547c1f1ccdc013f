/*
 * Runs the item update step of a refresh in two phases. First each stored item of the catalog gets
 * its position set to its index in the server uuid order. Then each fetched item JSON is parsed
 * with its groups and extended medias. Only after both phases does the repository commit the
 * changes, and then the listener gets the success code. An exception records an ApxError and sends
 * the failure code, and an interrupt ends the run without a callback.
 */
package app.sync;

import android.util.Log;

import com.tornemex.paxsdk.APXException;

import app.model2.ApxItem;
import app.model2.Download;
import app.pax.ApxError;
import app.pax.ErrorKind;
import app.parser.ItemParser;
import catalog.refresh.CatalogRefreshTask;
import kotlin.jvm.internal.Intrinsics;
import log.Logger;
import repository.Repository;
import repository.RepositoryPool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ItemUpdateWorker extends UpdateWorker {
    /**
     * Item JSON objects to parse, each with a uuid and optional groups and mediasExtended.
     */
    private final List itemsWithMedias;
    /**
     * Server uuid order; an item's index in this list becomes its stored position.
     */
    private final List orderedItemUuids;
    private final Download catalog;

    public ItemUpdateWorker(
            Download catalog,
            List orderedItemUuids,
            List itemsWithMedias,
            UpdateWorker.WorkerListener listener) {
        super(listener);
        Intrinsics.checkNotNullParameter(catalog, "catalog");
        Intrinsics.checkNotNullParameter(orderedItemUuids, "orderedItemUuids");
        Intrinsics.checkNotNullParameter(itemsWithMedias, "itemsWithMedias");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.catalog = catalog;
        this.orderedItemUuids = orderedItemUuids;
        this.itemsWithMedias = itemsWithMedias;
    }

    /**
     * Builds the parseItem arguments for each object: the position from orderedItemUuids, the
     * group ids from groups and the medias from mediasExtended, each with a default when absent.
     */
    private final void applyItemUpdates(List itemsJsonObjects) throws APXException, JSONException {
        for (JSONObject fullItem : (List<JSONObject>) itemsJsonObjects) {
            // Objects without a usable uuid are logged and skipped.
            if (fullItem.has("uuid") && !fullItem.isNull("uuid")) {
                String uuid = fullItem.getString("uuid");
                // Example: with the order [u1, u2, u3], u3 gets 2, and a uuid not in the list gets
                // -1.
                int position = this.orderedItemUuids.indexOf(uuid);
                ArrayList groups = new ArrayList();
                List list = groups;
                // A missing or null groups key passes an empty list.
                if (fullItem.has("groups") && !fullItem.isNull("groups")) {
                    JSONArray server_groups_json = fullItem.getJSONArray("groups");
                    int length_server_groups = server_groups_json.length();
                    for (int i = 0; i < length_server_groups; i++) {
                        groups.add(server_groups_json.getString(i));
                    }
                }
                // Defaults to an empty array when mediasExtended is missing or null.
                JSONArray medias = new JSONArray();
                JSONObject fullItem2 = fullItem;
                if (fullItem2.has("mediasExtended") && !fullItem2.isNull("mediasExtended")) {
                    medias = fullItem2.getJSONArray("mediasExtended");
                    Intrinsics.checkNotNullExpressionValue(medias, "fullItem.getJSONArray(It\u2026ity.jsonKeyMediaExtended)");
                    Log.d("UpdateItemsWorker", "Count medias: " + medias.length());
                }
                JSONObject fullItemJson = fullItem2;
                // An exception from parseItem stops the loop, so later items are not parsed, and
                // run reports failure.
                ItemParser.INSTANCE.parseItem(fullItemJson, medias, position, this.catalog.getUuid(), list);
            } else {
                Logger.LoggerCompanion logger_companion = Logger.companion;
                logger_companion.error("UpdateItemsWorker", "We have detect and internal server error. We have an item without uuid");
            }
        }
    }

    /**
     * The base run reports this value as the step in its state-changed call.
     */
    @Override // app.sync.UpdateWorker
    public CatalogRefreshTask.RefreshStep getWorkerType() {
        return CatalogRefreshTask.RefreshStep.UPDATE_ITEMS;
    }

    public void run() {
        super.run();
        Logger.LoggerCompanion logger_companion = Logger.companion;
        logger_companion.debug("UpdateItemsWorker", "run start");
        try {
            try {
                checkInterrupted();
                // A missing pool repository only logs; checkNotNull then throws and the step
                // fails.
                if (RepositoryPool.getRepository(RepositoryPool.getPoolKey()) == null || RepositoryPool.getExtRepository(RepositoryPool.getPoolKey()) == null) {
                    Logger.LoggerCompanion logger_companion2 = Logger.companion;
                    logger_companion2.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
                }
                Repository repository = RepositoryPool.getRepository(RepositoryPool.getPoolKey());
                Intrinsics.checkNotNull(repository);
                List items = repository.getItemsByCatalog(this.catalog.getUuid());
                for (ApxItem item : (List<ApxItem>) items) {
                    // Items absent from the server order get position -1.
                    int position = this.orderedItemUuids.indexOf(item.getUuid());
                    // Only changed positions are written back.
                    if (item.getPosition() != position) {
                        item.setPosition(position);
                        if (RepositoryPool.getRepository(RepositoryPool.getPoolKey()) == null || RepositoryPool.getExtRepository(RepositoryPool.getPoolKey()) == null) {
                            Logger.LoggerCompanion logger_companion3 = Logger.companion;
                            logger_companion3.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
                        }
                        Repository repository2 = RepositoryPool.getRepository(RepositoryPool.getPoolKey());
                        Intrinsics.checkNotNull(repository2);
                        repository2.updateItem(item);
                    }
                }
                // Runs after reordering, so a failure here means commitChanges is never called.
                applyItemUpdates(this.itemsWithMedias);
                if (RepositoryPool.getRepository(RepositoryPool.getPoolKey()) == null || RepositoryPool.getExtRepository(RepositoryPool.getPoolKey()) == null) {
                    Logger.LoggerCompanion logger_companion4 = Logger.companion;
                    logger_companion4.error("RepositoriesPool", "You need to configure the Repository Pool before use it");
                }
                Repository repository3 = RepositoryPool.getRepository(RepositoryPool.getPoolKey());
                Intrinsics.checkNotNull(repository3);
                // Called once, after both phases succeed; the success callback follows it.
                repository3.commitChanges();
                UpdateWorker.WorkerListener listener = getListener();
                CatalogRefreshTask.RefreshStep workerType = CatalogRefreshTask.RefreshStep.UPDATE_ITEMS;
                int code = workerType.getCode();
                Thread currentThread = Thread.currentThread();
                Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
                listener.onWorkFinished(this, workerType, code, currentThread);
            } catch (InterruptedException unused) {
                Logger.LoggerCompanion logger_companion5 = Logger.companion;
                logger_companion5.debug("UpdateItemsWorker", "run interrupted");
            } catch (Exception exc) {
                Logger.LoggerCompanion logger_companion6 = Logger.companion;
                logger_companion6.debug("UpdateItemsWorker", "run ended with exception: " + exc);
                setError(new ApxError("Update items step failed.", ErrorKind.INTERNAL_ERROR, exc));
                UpdateWorker.WorkerListener listener2 = getListener();
                CatalogRefreshTask.RefreshStep workerType2 = CatalogRefreshTask.RefreshStep.UPDATE_ITEMS;
                int failureCode2 = workerType2.getFailureCode();
                Thread currentThread2 = Thread.currentThread();
                Intrinsics.checkNotNullExpressionValue(currentThread2, "Thread.currentThread()");
                listener2.onWorkFinished(this, workerType2, failureCode2, currentThread2);
            }
        } finally {
            Logger.companion.debug("UpdateItemsWorker", "run ended.");
            // Clears the interrupted flag on every exit path.
            Thread.interrupted();
        }
    }
}
