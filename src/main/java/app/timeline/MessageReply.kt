/*
 * Data for a reply's quoted message; sender name and preview may be null.
 */
package app.timeline

data class MessageReply(
    val eventId: String,
    val state: EmbeddedState,
    val senderName: String?,
    val preview: String?,
)
