package app.timeline

import app.dalbera.model.RowKind

/** Per-message UI details attached to a timeline row. */
data class MessageDetails(
    val eventId: String?,
    val reply: MessageReply?,
    val reactions: ArrayList<String>,
    val isEdited: Boolean,
    val receipt: MessageReceipt?,
    val scamWarning: RowKind?,
    val canReply: Boolean,
    val canEdit: Boolean,
    val canDelete: Boolean,
    val threadReplies: Int?,
    val inThread: Boolean,
)
