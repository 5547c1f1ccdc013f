/*
 * Downloads the JSON array of components for one media entry with a single GET to the entry's
 * component URL, sent with the optional session token. The call checks for interruption before and
 * after the request, turns 401 and 403 into an invalid-token error, and turns any other
 * unsuccessful status or a missing body into a network error. The array is returned paired with
 * the same entry, so the caller knows which media it belongs to.
 */
package app.worker2

import app.model2.MediaEntry
import network.HttpRequest
import network.HttpResponse
import app.pax.ErrorKind
import com.tornemex.paxsdk.APXException
import log.Logger
import org.json.JSONArray
import org.json.JSONException
import pax.auth.PaxToken
import java.io.IOException
import java.net.URL

class FetchComponentsWorker(
    private val media: MediaEntry,
    private val sessionProvider: PaxToken?,
    private val applicationId: String,
    private val timeout: Int
) : Worker2<FetchComponentsWorker.Result>() {

    class Result(val mediaComponentsJSONArray: Pair<MediaEntry, JSONArray>)

    @Throws(APXException::class, IOException::class, InterruptedException::class, JSONException::class)
    override fun call(): Result {
        Logger.debug(TAG, "call start")

        checkInterrupted()

        val downloadFile: JSONArray
        val request: URL = URL(media.componentUrl)
        val downloadCall: HttpResponse = HttpRequest
            .HttpCall(request, "GET", applicationId, timeout)
            .withSession(sessionProvider)
            .build()

            .call()

        /**
         * This second check sits after the blocking request, so an interruption that comes in
         * while it runs is checked for before the response is used.
         */
        checkInterrupted()

        if (!downloadCall.isSuccessful()) {
            if (downloadCall.code() == 401 || downloadCall.code() == 403) {
                throw APXException("User session expired.", ErrorKind.INVALID_TOKEN_ERROR)
            }
            throw APXException("request failed with http code ${downloadCall.code()}", ErrorKind.NETWORK_ERROR)
        }

        if (downloadCall.body() == null) {
            throw APXException("request succeeded but without response body.", ErrorKind.NETWORK_ERROR)
        }
        /**
         * The `as` cast throws ClassCastException if the body is not a JSONArray, for example when
         * the server answers with a JSON object.
         */
        downloadFile = downloadCall.body() as JSONArray

        Logger.debug(TAG, "call end")
        return Result(Pair(media, downloadFile))
    }

    private companion object {
        private const val TAG: String = "FetchComponentsWorker"
    }
}
