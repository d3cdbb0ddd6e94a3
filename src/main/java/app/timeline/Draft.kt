package app.timeline

/**
 * A saved draft message: its body plus the room, reply and thread it belongs to.
 */
data class Draft(
    val eventId: String,
    val roomId: String,
    val roomName: String,
    val body: String,
    val replyTo: String?,
    val threadRoot: String?,
    val client: String,
    val createdAtMs: Long,
)
