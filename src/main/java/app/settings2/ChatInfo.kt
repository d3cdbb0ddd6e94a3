package app.settings2

/** A chat offered in a settings list (the chats to forward to, a chat's read receipts): its room and title. */
data class ChatInfo(val roomId: String, val title: String)
