package app.dalbera.model

/** The latest SDK event: time, preview text, incoming flag. */
data class SdkLatest(
    val timestampMs: Long,
    val previewText: String?,
    val isIncoming: Boolean,
)
