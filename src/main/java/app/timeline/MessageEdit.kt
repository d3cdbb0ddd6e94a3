package app.timeline

/** Edit target for the message currently being edited. */
data class MessageEdit(val rowId: String, val originalText: String)
