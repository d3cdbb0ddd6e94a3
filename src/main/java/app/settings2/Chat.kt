package app.settings2

/** A room and its display name. */
data class Chat(val roomId: String, val name: String)
