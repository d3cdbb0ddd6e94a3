package app.timeline

import app.stickers.StickerPackRef

/**
 * Every property is val, so updates go through copy(); typingNames is never null but may be empty.
 */
data class TimelineInteractions(
    val actionsRowId: String?,
    val replyingTo: MessageReply?,
    val replyingToRowId: String?,
    val scrollTarget: String?,
    val highlightedRowId: String?,
    val pickerOpenFor: String?,
    val reactionSheet: MessageReaction?,
    val editing: MessageEdit?,
    val isSavingEdit: Boolean,
    val confirmDeleteRowId: String?,
    val report: MessageReport?,
    val openingStickerPack: StickerPackRef?,
    /** The readers of the message whose receipt was tapped (ProfileListSheet). */
    val readersSheet: List<Any?>?,
    val typingNames: List<String>,
    val notice: RoomNotice?,
    val noticeArg: String?,
    val forwardingRowIds: List<String>?,
    val selection: List<String>?,
    val confirmsDeleteSelection: Boolean,
    val viewedRowId: String? = null,
    /** The thread opened over the room from one of its messages (its replies, or its menu's reply in thread). */
    val openThreadRoot: String? = null,
)
