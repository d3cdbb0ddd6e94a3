package app.chat3

/**
 * The actions offered on one chat of the list, from its long-press menu, its swipe and the
 * accessibility actions. The optional ones are null where they don't apply to the chat.
 */
class ChatCommands(
    /** Marks the chat read, or unread. */
    @JvmField val onEdit: () -> Unit,
    /** Archives the chat, or brings it back from the archive. */
    @JvmField val onDelete: () -> Unit,
    /** Mutes the chat, or unmutes it. */
    @JvmField val onShare: () -> Unit,
    /** Pins the chat to the favourites, or unpins it. */
    @JvmField val onPin: () -> Unit,
    /** Swipe-away action; null when the chat can't be swiped away. */
    @JvmField val onDismiss: (() -> Unit)?,
    /** Moves the chat up among the favourites. */
    @JvmField val firstExtraAction: (() -> Unit)?,
    /** Moves the chat down among the favourites. */
    @JvmField val secondExtraAction: (() -> Unit)?,
    /** Leaves the chat. */
    @JvmField val thirdExtraAction: (() -> Unit)?,
    /** True when muting is not offered (news chats). */
    @JvmField val restricted: Boolean,
)
