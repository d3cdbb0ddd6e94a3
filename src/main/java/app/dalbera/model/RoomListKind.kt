package app.dalbera.model

/** The room list a notification opens: the chats, the requests, the groups or the inbox. */
enum class RoomListKind {
    CHAT,
    REQUESTS,
    GROUPS,
    INBOX,
}
