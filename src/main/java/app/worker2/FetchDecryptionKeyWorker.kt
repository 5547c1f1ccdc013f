/*
 * Fetches decryption key material from an encryption URL and returns it as a map of names to
 * values. One GET, which expects a JSON object, is sent with the optional session token. Status
 * and empty-body failures are handled in the same way as in the components fetch. A successful
 * body is read in one of two shapes: a single "key" string, or a "params" array of name/value
 * objects.
 */
package app.worker2

import network.HttpRequest
import network.HttpResponse
import app.pax.ErrorKind
import com.tornemex.paxsdk.APXException
import log.Logger
import org.json.JSONException
import org.json.JSONObject
import pax.auth.PaxToken
import java.io.IOException
import java.net.URL

class FetchDecryptionKeyWorker(
    private val encryptionUrl: URL,
    private val sessionProvider: PaxToken?,
    private val applicationId: String,
    private val timeout: Int
) : Worker2<FetchDecryptionKeyWorker.Result>() {

    class Result(val keys: Map<String, String>)

    @Throws(APXException::class, IOException::class, InterruptedException::class, JSONException::class)
    override fun call(): Result {
        Logger.debug(TAG, "call start")

        checkInterrupted()

        val downloadFile: JSONObject
        val downloadCall: HttpResponse = HttpRequest
            .HttpCall(encryptionUrl, "GET", applicationId, timeout)
            .withSession(sessionProvider)
            .expectJsonObject()
            .build()

            .call()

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
        downloadFile = downloadCall.body() as JSONObject

        /**
         * When both "key" and "params" are present, "key" wins. For example, {"key":"abc"} gives
         * the map {clear=abc}.
         */
        return if (downloadFile.has("key")) {
            val clearKey = downloadFile.getString("key")
            val clearKeys = "clear" to clearKey
            Logger.debug(TAG, "call end")
            Result(keys = mapOf(clearKeys))
        } else if (downloadFile.has("params")) {
            // Collect the named key parameters into a map
            val paramsJsonArray = downloadFile.getJSONArray("params")
            val encryptionParams: MutableMap<String, String> = mutableMapOf()
            for (i in 0 until paramsJsonArray.length()) {
                val paramsObj = paramsJsonArray.optJSONObject(i)
                // optJSONObject returns null for entries that are not objects, so the safe call
                // makes the test false and the entry is skipped. Entries without a name or a value
                // are dropped silently as well.
                if (paramsObj?.has("name") == true && paramsObj.has("value")) {
                    val name = paramsObj.getString("name")
                    val value = paramsObj.getString("value")
                    // A repeated name overwrites the earlier one:
                    // [{"name":"iv","value":"x"},{"name":"iv","value":"y"}] gives {iv=y}. An empty
                    // array gives an empty map, not an error.
                    encryptionParams[name] = value
                }
            }
            Logger.debug(TAG, "call end")
            Result(keys = encryptionParams)
        } else {
            // A body that has neither field counts as a data-format error rather than a network
            // error, so callers can tell a malformed response apart from a failed request.
            throw APXException("Invalid server response. Missing \"key\" key", ErrorKind.DATA_FORMAT_ERROR)
        }
    }

    private companion object {
        private const val TAG: String = "FetchDecryptionKeyWorker"
    }
}
