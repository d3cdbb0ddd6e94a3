/*
 * Carries one message report: its target, sender, reason, block choice, and sending and error
 * flags.
 */
package app.timeline

data class MessageReport(
    val rowId: String,
    val eventId: String?,
    val senderId: String,
    val senderName: String,
    val reason: String,
    val alsoBlock: Boolean,
    val isSending: Boolean,
    val error: Boolean
)
