/*
 * Records usage events in a repository and queues their upload through WorkManager, but only while
 * the source's statistics flag is on. Open-content tracking, close-content tracking and session
 * start run on the loader's executors, while trackEvent runs on the caller's thread. A close event
 * carries the id of the last open event. Every event carries the session id from the last session
 * start. Call initialize first: until then inserts are skipped because there is no repository. A
 * close_content event ends the cycle by clearing the open id and scheduling an upload.
 */
package app.events

import entity.EventInteract
import entity.EventSession
import repository.Repository
import app.loader.ContentLoader
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.tornemex.paxsdk.internal.managers.event.UploadEventsWorker
import log.Logger
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.TimeUnit

class EventsManager(private val apxContext: ContentLoader) {
    private var repository: Repository? = null
    private var sessionId: String? = null
    /**
     * Id of the last open_content event. Close events with other names leave it set; only
     * close_content clears it.
     */
    private var openEventId: String? = null
    /**
     * Solution names mapped to versions, written into each session start. initialize only adds
     * entries, so a repeated key is overwritten and none is removed.
     */
    private val activeSolutions = mutableMapOf<String, Any>()

    companion object {

        // Turns each entry into an object with "name" and the given key: {"reader" to 2} with key
        // "value" gives [{"name":"reader","value":2}]. An entry whose put throws is logged and
        // dropped, so the array can be shorter than the map.
        private fun Map<String, Any?>.toJsonArray2(key: String): JSONArray {
            val result = JSONArray()

            for ((k, v) in this) {
                try {
                    val jItem = JSONObject()
                    jItem.put("name", k)
                    jItem.put(key, v)
                    result.put(jItem)
                } catch (e: Exception) {
                    Logger.onError("EventsManager", e.toString())
                }
            }

            return result
        }
    }

    /**
     * False when the loader has no source, which makes every gated call a no-op.
     */
    private val isEnabled get() = apxContext.source?.isCollectUsageStatistics == true

    fun setOpenEventId(openEventId: String?) {
        this.openEventId = openEventId
    }

    fun trackOpenContent(readerParams: Map<String, Any?>) {
        if (!isEnabled) return

        // If tracking is off by the time the task runs, trackEvent returns null and the stored
        // open id is cleared.
        apxContext.executors.execute {
            setOpenEventId(
                trackEvent(
                    eventName = "open_content",
                    eventParams = readerParams
                )
            )
        }
    }

    fun initialize(pInternalRepository: Repository, pActiveSolutions: Map<String, Any>) {
        repository = pInternalRepository
        activeSolutions.putAll(pActiveSolutions)
    }

    fun setSessionId(sessionId: String?) {
        this.sessionId = sessionId
    }

    fun trackCloseContent(eventName: String, readerParams: Map<String, Any?>) {
        if (!isEnabled) return

        apxContext.executors.execute {
            val params = readerParams.toMutableMap()
            // Links this close to the most recent open. The key is left out when no open was
            // recorded.
            getOpenEventId()?.let {
                params["open_event_id"] = it
            }

            trackEvent(
                eventName = eventName,
                eventParams = params
            )

            // Only this name ends the open/close pair. Other close names keep the open id for
            // later events.
            if (eventName == "close_content") {
                setOpenEventId(null)
                scheduleEventsUpload()
            }
        }
    }

    fun trackEvent(
        eventName: String,
        eventParams: Map<String, Any?>
    ): String? {
        if (!isEnabled) return null
        // The id is made before the try, so it is returned even when serializing or inserting
        // throws or the repository is still null.
        val eventId = UUID.randomUUID().toString()

        try {
            // Whole seconds, truncated: 5,999 ms gives 5.
            val timestamp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
            val params = eventParams.toJsonArray2("value").toString().toByteArray()

            val entity = EventInteract(
                id = eventId,
                eventName = eventName,
                sessionId = sessionId,
                timestamp = timestamp,
                params = params
            )
            repository?.insertInteract(entity)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return eventId
    }

    fun sendSessionStart() {
        if (!isEnabled) return

        apxContext.executors.execute {
            try {
                val timestamp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                val params = activeSolutions.toJsonArray2("version").toString().toByteArray()

                val entity = EventSession(
                    id = UUID.randomUUID().toString(),
                    eventName = "user_session_start",
                    timestamp = timestamp,
                    params = params
                )
                // With no repository the insert is skipped, but the new id still becomes the
                // session id.
                repository?.insertSession(entity)

                // The id is set only after the insert returns, so events recorded before this
                // point keep the previous or null session id.
                setSessionId(entity.id)
            } catch (e: Exception) {
                Logger.onError("EventsManager", e.toString())
            }
        }
    }

    fun setSessionTimeout(timeout: Long) {
        // Not gated by isEnabled, and it does nothing before initialize.
        repository?.setSessionTimeout(timeout)
    }

    fun getOpenEventId(): String? = openEventId

    fun scheduleEventsUpload() {
        if (!isEnabled) return

        try {
            Logger.onWarning("EventsManager", "Prepare events to send")

            val workRequestBuilder = OneTimeWorkRequest.Builder(UploadEventsWorker::class.java)
            val constraints =
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

            workRequestBuilder.setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 300, TimeUnit.SECONDS)

            val builder = Data.Builder()
            // With no source nothing is enqueued.
            apxContext.source?.also { source ->
                builder.putInt("WORKER_DEFAULT_TIMEOUT_KEY", source.requestTimeoutMillis)
                builder.putString(
                    "WORKER_USER_TOKEN_KEY",
                    apxContext.authToken?.token
                )
                builder.putString("WORKER_APP_ID_KEY", source.applicationId)
                builder.putString(
                    "WORKER_SERVER_URL_KEY",
                    apxContext.url.toString()
                )

                workRequestBuilder.setInputData(builder.build())
                val workManager = WorkManager.getInstance(source.application)

                // KEEP drops this request while a "send_stats" work is still pending or running,
                // so repeated closes share one queued upload.
                workManager.enqueueUniqueWork(
                    "send_stats",
                    ExistingWorkPolicy.KEEP,
                    workRequestBuilder.build()
                )
            }
        } catch (e: Exception) {
            Logger.onException("EventsManager", e.toString())
        }
    }
}
