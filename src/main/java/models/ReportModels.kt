package models

/** A problem report as it is sent: its text, with the names of what was attached. */
data class ReportPayload(val text: String)

/** A chat as its row shows it: the room and its name. */
data class ChatRoom(val roomId: String, val name: String?)
