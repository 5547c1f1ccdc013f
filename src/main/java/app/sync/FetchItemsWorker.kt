/*
 * Requests the item list for a catalog, adding media-filter query parameters chosen by the
 * delivery mode, and wraps the returned array in ItemsFetchResult. run() builds the filter list,
 * makes one authenticated GET and validates the response. It then reports the step's code or
 * failure code to the listener; an interruption ends the run without a report. The companion holds
 * the two fixed filter lists.
 */
package app.sync

import app.model.DeliveryMode
import app.pax.ApxError
import app.pax.ErrorKind
import catalog.refresh.CatalogRefreshTask.RefreshStep
import com.tornemex.paxsdk.APXException
import log.Logger
import network.HttpRequest
import org.json.JSONArray
import org.json.JSONObject
import pax.auth.PaxToken
import java.net.URL

class FetchItemsWorker(
    private val itemsUrl: URL,
    private val sessionContext: PaxToken?,
    private val applicationId: String,
    private val openModeForMedias: DeliveryMode,
    private val requestTimeout: Int,
    listener: WorkerListener
) : UpdateWorker(listener) {

    /**
     * itemsList builds a fresh ArrayList from the array on every access, so each read costs a full
     * copy; an element that is not a JSON object makes getJSONObject throw.
     */
    class ItemsFetchResult internal constructor(private val itemsJsonArray: JSONArray) {
        val itemsList: ArrayList<JSONObject>
            get() {
                val itemsListResult = ArrayList<JSONObject>()
                val count = itemsJsonArray.length()
                var n = 0
                while (n < count) {
                    itemsListResult.add(itemsJsonArray.getJSONObject(n))
                    ++n
                }
                return itemsListResult
            }
    }

    override fun getWorkerType(): RefreshStep =
        RefreshStep.FETCH_ITEMS

    var result: ItemsFetchResult? = null
        private set

    override fun run() {
        super.run()
        try {
            checkInterrupted()
            // ALL puts the download filters first and the stream filters after them: 3 + 2 gives
            // five pairs, all under the key mf. As an expression, the when must cover every
            // DeliveryMode value.
            val filters: List<Pair<String, String>> = when (openModeForMedias) {
                DeliveryMode.DOWNLOAD -> downloadMediaFilters
                DeliveryMode.STREAM -> streamMediaFilters
                DeliveryMode.ALL -> {
                    val allFilters: MutableList<Pair<String, String>> = ArrayList(downloadMediaFilters)
                    allFilters.addAll(streamMediaFilters)
                    allFilters.toList()
                }
            }
            // The filters go in as a list of pairs rather than a map, so the repeated mf key
            // reaches the request builder intact.
            val jsonArrayResult =
                HttpRequest.Builder(itemsUrl, "GET", applicationId, requestTimeout)
                    .token(sessionContext)
                    .queryParameters(filters)
                    .build()
                    .call()
            checkInterrupted()
            validateResult(jsonArrayResult)
            val itemsJsonArray = jsonArrayResult.body as JSONArray
            result = ItemsFetchResult(
                itemsJsonArray
            )
            listener.onWorkFinished(this, workerType, workerType.code, Thread.currentThread())
        } catch (ignored: InterruptedException) {
            Logger.debug(this::class.java.simpleName, "run interrupted")
        } catch (e: Exception) {
            Logger.debug(this::class.java.simpleName, "run ended with exception: $e")
            // A failure shows only through error and the negative code; result stays null, and the
            // refresh task also treats a null result as failure.
            error = if (e is APXException) {
                ApxError(e.message, e.errorKind, e)
            } else {
                ApxError("Items fetch step failed.", ErrorKind.INTERNAL_ERROR, e)
            }
            listener.onWorkFinished(this, workerType, workerType.failureCode, Thread.currentThread())
        } finally {
            Logger.debug(this::class.java.simpleName, "run ended")
            Thread.interrupted()
        }
    }

    companion object {
        /**
         * Shared by every instance; their order is kept when ALL combines them.
         */
        private val downloadMediaFilters: List<Pair<String, String>> =
            listOf(
                Pair("mf", "documentMedia,pdf"),
                Pair("mf", "articlesMedia,zip"),
                Pair("mf", "imageMedia,image")
            )
        private val streamMediaFilters: List<Pair<String, String>> =
            listOf(
                Pair("mf", "tilesMedia,json"),
                Pair("mf", "articlesMedia,json")
            )
    }

}
