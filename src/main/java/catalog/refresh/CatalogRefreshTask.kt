/*
 * Drives a catalog refresh as a chain of six workers: fetch catalog, fetch item groups, fetch
 * items, update catalog, update item groups and update items. start() creates only the first
 * worker. Each later worker is created in dispatchStep after the previous one reports success
 * through onWorkFinished, and it is handed to the listener rather than run here. Fields keep
 * earlier outputs for later steps, and a negative code or missing result stops the chain with
 * onError. The chain ends with onCatalogUnchanged, either early when no items need fetching or
 * after the items update.
 */
package catalog.refresh

import app.loader.ContentLoader
import app.pax.ApxError
import app.pax.ErrorKind
import app.sync.CatalogUpdateWorker
import app.sync.FetchCatalogWorker
import app.sync.FetchItemGroupsWorker
import app.sync.FetchItemsWorker
import app.sync.ItemGroupUpdateWorker
import app.sync.ItemUpdateWorker
import app.sync.UpdateWorker
import log.Logger
import java.net.URL

class CatalogRefreshTask(
    private val catalogUuid: String?,
    private val context: ContentLoader,
    private val listener: CatalogRefreshListener
) : UpdateWorker.WorkerListener {

    interface CatalogRefreshListener {
        fun onWorkerReadyForCatalog(worker: UpdateWorker)
        fun onWorkerReadyForItems(worker: UpdateWorker)
        fun onCatalogUnchanged(catalogUuid: String)
        fun onError(error: ApxError)
    }

    /**
     * Codes run from 1 to 6 in chain order and failureCode is their negation. For example,
     * FETCH_ITEMS reports 3 on success and -3 on failure, and onWorkFinished tells them apart by
     * sign.
     */
    enum class RefreshStep(val code: Int) {
        FETCH_CATALOG(1),
        FETCH_ITEM_GROUPS(2),
        FETCH_ITEMS(3),
        UPDATE_CATALOG(4),
        UPDATE_ITEM_GROUPS(5),
        UPDATE_ITEMS(6);

        val failureCode: Int
            get() = -code
    }

    /**
     * Set from the updated catalog's uuid and passed to onCatalogUnchanged at either end of the
     * chain.
     */
    private var catalogVersion: String? = null
    private var fetchCatalogResult: FetchCatalogWorker.CatalogFetchResult? = null
    private var fetchItemGroupsResult: FetchItemGroupsWorker.ItemGroupsFetchResult? = null
    private var fetchItemsResult: FetchItemsWorker.ItemsFetchResult? = null
    private var updateResult: CatalogUpdateWorker.CatalogPlan? = null
    private val catalogsUrl: URL
    // Thread currently running each step
    private val activeSteps = HashMap<RefreshStep, List<Thread>>()

    /**
     * Both getters read context.source on every access and throw NullPointerException if it is
     * null.
     */
    private val userId: String
        get() = context.source!!.applicationId
    private val timeout: Int
        get() = context.source!!.requestTimeoutMillis

    /**
     * Called only from onWorkFinished, under the task's monitor. Successors that fetch go to
     * onWorkerReadyForCatalog, and successors that update go to onWorkerReadyForItems.
     */
    private fun dispatchStep(step: RefreshStep, worker: UpdateWorker) {
        when (step) {
            RefreshStep.FETCH_CATALOG -> {
                fetchCatalogResult = (worker as FetchCatalogWorker).result
                // A success code with a null result still counts as a failure; the fallback error
                // covers a worker that set neither.
                if (fetchCatalogResult == null) {
                    listener.onError(
                        worker.error
                            ?: ApxError(
                                "FetchCatalogWorker, but no error message was found.",
                                ErrorKind.INTERNAL_ERROR
                            )
                    )
                    return
                }
                val worker = FetchItemGroupsWorker(
                    fetchCatalogResult!!.itemGroupsUrl,
                    context.cache,
                    userId,
                    timeout,
                    this
                )
                listener.onWorkerReadyForCatalog(worker)
            }
            RefreshStep.FETCH_ITEM_GROUPS -> {
                fetchItemGroupsResult = (worker as FetchItemGroupsWorker).result
                if (fetchItemGroupsResult == null) {
                    listener.onError(
                        worker.error
                            ?: ApxError(
                                "FetchItemGroupsWorker, but no error message was found.",
                                ErrorKind.INTERNAL_ERROR
                            )
                    )
                    return
                }
                // itemsUrl comes from the catalog result saved two steps earlier, so
                // fetchCatalogResult must still be set at this point.
                val worker = FetchItemsWorker(
                    fetchCatalogResult!!.itemsUrl,
                    context.cache,
                    userId,
                    context.source!!.downloadMode,
                    timeout,
                    this
                )
                listener.onWorkerReadyForCatalog(worker)
            }
            RefreshStep.FETCH_ITEMS -> {
                fetchItemsResult = (worker as FetchItemsWorker).result
                if (fetchItemsResult == null) {
                    listener.onError(
                        worker.error
                            ?: ApxError(
                                "FetchItemsWorker, but no error message was found.",
                                ErrorKind.INTERNAL_ERROR
                            )
                    )
                    return
                }
                val worker = CatalogUpdateWorker(
                    fetchCatalogResult!!.catalogJson,
                    fetchItemsResult!!.itemsList,
                    context.source!!.dataDir,
                    this
                )
                listener.onWorkerReadyForItems(worker)
            }
            RefreshStep.UPDATE_CATALOG -> {
                updateResult = (worker as CatalogUpdateWorker).plan
                catalogVersion = updateResult!!.catalog.uuid
                // An empty itemsToBeFetched means nothing changed: the chain stops here, and the
                // item-group and item updates never run.
                if (updateResult!!.itemsToBeFetched.isEmpty()) {
                    Logger.debug(
                        this::class.java.simpleName,
                        "Catalog hasn't changed, ending catalog refresh"
                    )
                    listener.onCatalogUnchanged(catalogVersion!!)
                } else {
                    val worker = ItemGroupUpdateWorker(
                        fetchItemGroupsResult!!.itemGroupsJsonArray,
                        updateResult!!.catalog,
                        this
                    )
                    listener.onWorkerReadyForItems(worker)
                }
                // The fetched data is released in both branches, after ItemGroupUpdateWorker has
                // taken its array; only updateResult and catalogVersion are needed by the
                // remaining steps.
                fetchCatalogResult = null
                fetchItemGroupsResult = null
                fetchItemsResult = null
            }
            RefreshStep.UPDATE_ITEM_GROUPS -> {
                val worker = ItemUpdateWorker(
                    updateResult!!.catalog,
                    updateResult!!.orderedItemUuids,
                    updateResult!!.itemsToBeFetched,
                    this
                )
                listener.onWorkerReadyForItems(worker)
            }
            RefreshStep.UPDATE_ITEMS -> {
                // The final step also reports through onCatalogUnchanged, using the version
                // recorded at UPDATE_CATALOG.
                updateResult = null
                listener.onCatalogUnchanged(catalogVersion!!)
            }
        }
    }

    override fun onWorkFinished(
        worker: UpdateWorker,
        step: RefreshStep,
        code: Int,
        thread: Thread
    ) {
        // Callbacks from worker threads are serialized on this task, and any listener call made
        // from here runs while the lock is held.
        synchronized(this) {
            activeSteps.remove(step)
            // A failed step ends the chain: no successor is created, and the results already
            // stored stay as they were.
            if (code < 0) {
                listener.onError(
                    worker.error ?: ApxError(
                        "Catalog refresh failed, but no error message was found.",
                        ErrorKind.INTERNAL_ERROR
                    )
                )
                return
            }
            dispatchStep(step, worker)
        }
    }

    override fun onWorkStateChanged(step: RefreshStep, thread: Thread) {
        synchronized(this) {
            // Each call replaces the entry, so only the latest thread for each step is kept.
            activeSteps[step] = listOf(thread)
        }
    }

    fun start() {
        Logger.debug(this::class.java.simpleName, "Starting catalog refresh")
        val worker = FetchCatalogWorker(
            catalogUuid,
            catalogsUrl,
            context.cache,
            context.name,
            userId,
            timeout,
            this
        )
        listener.onWorkerReadyForCatalog(worker)
    }

    init {
        // java.net.URL resolves the path relative to the base. A base path /api/ gives
        // /api/content/catalogs/, while /api without the trailing slash gives /content/catalogs/.
        catalogsUrl = URL(context.url, "content/catalogs/")
    }
}
