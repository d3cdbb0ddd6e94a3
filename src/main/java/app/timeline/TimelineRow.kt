package app.timeline

/** One timeline entry: a message, a day divider or a call/system line. */
data class TimelineRow(
    val id: String,
    val kind: TimelineItemKind,
    val message: TimelineMessage? = null,
    val details: MessageDetails? = null,
    val day: Long? = null,
    val handleChange: HandleChangeLine? = null,
    val callText: String? = null,
    val stateLine: StateLine? = null,
    /** The text of a state row. */
    val stateText: String? = null,
)
