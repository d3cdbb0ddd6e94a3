package app.media2

/**
 * Pairs a media message with the row it belongs to.
 */
data class MediaItem(val rowId: String, val media: MediaMessage)
