/*
 * Downloads the item-groups array from a URL supplied by the catalog step and keeps it unparsed in
 * ItemGroupsFetchResult. On success it sets result and reports the positive code. On failure it
 * sets error and then reports the negative code. On interruption it reports nothing, and the
 * interrupt flag is cleared at the end in every case.
 */
package app.sync

import app.pax.ApxError
import app.pax.ErrorKind
import catalog.refresh.CatalogRefreshTask.RefreshStep
import com.tornemex.paxsdk.APXException
import log.Logger
import network.HttpRequest
import org.json.JSONArray
import pax.auth.PaxToken
import java.net.URL

class FetchItemGroupsWorker(
    private val itemGroupsUrl: URL,
    private val sessionContext: PaxToken?,
    private val applicationId: String,
    private val requestTimeout: Int,
    listener: WorkerListener
) : UpdateWorker(listener) {

    class ItemGroupsFetchResult internal constructor(
        val itemGroupsJsonArray: JSONArray
    )

    override fun getWorkerType(): RefreshStep =
        RefreshStep.FETCH_ITEM_GROUPS

    var result: ItemGroupsFetchResult? = null
        private set

    override fun run() {
        super.run()
        Logger.debug(this::class.java.simpleName, "run start")
        try {
            checkInterrupted()
            val jsonArrayResult =
                HttpRequest.Builder(itemGroupsUrl, "GET", applicationId, requestTimeout)
                    .token(sessionContext)
                    .build()
                    .call()
            checkInterrupted()
            validateResult(jsonArrayResult)
            // There is no length check, so an empty array is accepted as a valid result; a body
            // that is not an array throws ClassCastException and becomes an internal error.
            val itemGroupsJsonArray = jsonArrayResult.body as JSONArray
            result = ItemGroupsFetchResult(
                itemGroupsJsonArray
            )
            listener.onWorkFinished(this, workerType, workerType.code, Thread.currentThread())
        } catch (ignored: InterruptedException) {
            Logger.debug(this::class.java.simpleName, "run interrupted")
        } catch (e: Exception) {
            Logger.debug(this::class.java.simpleName, "run ended with exception: $e")
            // An SDK exception keeps its own message and kind, and every other exception is
            // wrapped with ErrorKind.INTERNAL_ERROR.
            error = if (e is APXException) {
                ApxError(e.message, e.errorKind, e)
            } else {
                ApxError("ItemGroups fetch step failed.", ErrorKind.INTERNAL_ERROR, e)
            }
            listener.onWorkFinished(this, workerType, workerType.failureCode, Thread.currentThread())
        } finally {
            Logger.debug(this::class.java.simpleName, "run ended")
            Thread.interrupted()
        }
    }

}
