package entity

import builder.EventBuilder

/**
 * A usage session (row of apx_event_session): its id, name, start time in seconds and the active
 * solutions as a JSON array in UTF-8.
 */
class EventSession(
    @get:JvmName("getIdentifier") val id: String,
    @get:JvmName("getName") val eventName: String,
    @get:JvmName("getStartDate") val timestamp: Long,
    @get:JvmName("getSolutions") val params: ByteArray
) {
    fun toBuilder(): EventBuilder = EventBuilder("session", id, eventName, timestamp, null, params)
}
