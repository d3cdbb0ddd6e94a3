package app.dalbera.model

/**
 * One row: the entry timestamp, the latest preview text, and the latest *incoming* event time.
 */
data class Row(
    val timestampMs: Long?,
    val previewText: String?,
    val latestIncomingMs: Long?,
)
