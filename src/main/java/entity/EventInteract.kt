package entity

import builder.EventBuilder

/**
 * A usage event (row of apx_event_interact): its id, name, session, time in seconds and its
 * parameters as a JSON array in UTF-8; [isSending] marks it while an upload carries it.
 */
class EventInteract(
    @get:JvmName("getIdentifier") val id: String,
    @get:JvmName("getName") val eventName: String,
    @get:JvmName("getSessionEventId") val sessionId: String?,
    @get:JvmName("getCreatedAt") val timestamp: Long,
    val params: ByteArray
) {
    var isSending: Boolean = false

    fun toBuilder(): EventBuilder = EventBuilder("interact", id, eventName, timestamp, sessionId, params)
}
