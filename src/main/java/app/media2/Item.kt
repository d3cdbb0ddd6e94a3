package app.media2

/**
 * Pairs a media message with the row it belongs to.
 */
internal data class Item(val rowId: String, val media: MediaMessage)
