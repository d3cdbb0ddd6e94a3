package app.dalbera.model

/** A local event: time, kind, optional preview text, and whether it is own or a state line. */
data class LocalEvent(
    val timestampMs: Long,
    val kind: EventType,
    val previewText: String?,
    val isOwn: Boolean,
    val isStateLine: Boolean,
)
