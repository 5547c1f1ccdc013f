/*
 * Fetches the list of catalogs with one authenticated GET, picks one entry and reads the URLs of
 * its items and groups for later steps. On success run() stores a CatalogFetchResult in result and
 * reports the step's positive code. On any other exception it sets error first and then reports
 * the negative failure code. An interruption ends the run without notifying the listener, and
 * result stays null.
 */
package app.sync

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

class FetchCatalogWorker(
    private val catalogUuid: String?,
    private val catalogsUrl: URL,
    private val sessionContext: PaxToken?,
    private val defaultCatalogUuid: String?,
    private val applicationId: String,
    private val requestTimeout: Int,
    listener: WorkerListener
) : UpdateWorker(listener) {

    /**
     * Holds the chosen catalog object and the two URLs read from its links object; only code in
     * the same module can construct it.
     */
    class CatalogFetchResult internal constructor(
        val catalogJson: JSONObject,
        val itemsUrl: URL,
        val itemGroupsUrl: URL
    )

    override fun getWorkerType(): RefreshStep =
        RefreshStep.FETCH_CATALOG

    var result: CatalogFetchResult? = null
        private set

    override fun run() {
        super.run()
        Logger.debug(this::class.java.simpleName, "run start")
        try {
            checkInterrupted()
            val response =
                HttpRequest.Builder(catalogsUrl, "GET", applicationId, requestTimeout)
                    .token(sessionContext)
                    .build()
                    .call()
            checkInterrupted()
            validateResult(response)
            // A body that is not a JSONArray throws ClassCastException here, and the generic
            // handler turns it into an internal error.
            val jsonArrayBody = response.body as JSONArray
            if (jsonArrayBody.length() == 0) {
                throw Exception("No catalog has been found.")
            }
            // The explicit uuid wins over the default, and when both are null no search runs.
            // Example: with three entries, a uuid matching index 2 selects that entry, while an
            // unmatched uuid leaves catalog null so the fallback below picks index 0.
            val uuid = catalogUuid ?: defaultCatalogUuid ?: ""
            var catalog: JSONObject? = null
            if (uuid != "") {
                var i = 0
                val l = jsonArrayBody.length()
                while (i < l) {
                    val current = jsonArrayBody.getJSONObject(i)
                    if (current.getString("uuid") == uuid) {
                        catalog = current
                        break
                    }
                    i++
                }
            }
            // Fall back to the first listed catalog
            if (catalog == null) {
                catalog = jsonArrayBody.getJSONObject(0)
            }
            // A missing links, items or groups key makes org.json throw, and so does a malformed
            // URL string; both end in the failure branch.
            val catalogLinks = catalog!!.getJSONObject("links")
            val itemsUrl = URL(catalogLinks.getString("items"))
            val itemGroupsUrl = URL(catalogLinks.getString("groups"))
            result = CatalogFetchResult(
                catalog!!,
                itemsUrl,
                itemGroupsUrl
            )
            listener.onWorkFinished(this, workerType, workerType.code, Thread.currentThread())
        } catch (ignored: InterruptedException) {
            Logger.debug(this::class.java.simpleName, "run interrupted")
        } catch (e: Exception) {
            // error must be set before the callback, because the listener reads worker.error while
            // it handles the negative code.
            error = if (e is APXException) {
                ApxError(e.message, e.errorKind, e)
            } else {
                ApxError("Catalog fetch step failed.", ErrorKind.INTERNAL_ERROR, e)
            }
            Logger.debug(this::class.java.simpleName, "run ended with exception: $e")
            listener.onWorkFinished(this, workerType, workerType.failureCode, Thread.currentThread())
        } finally {
            Logger.debug(this::class.java.simpleName, "run ended")
            // Clears the thread's interrupt flag so a pending interrupt does not carry over to
            // whatever that thread runs next.
            Thread.interrupted()
        }
    }

}
