package app.timeline

/** A pinned message. */
data class Pin(val eventId: String, val senderName: String, val text: String)
