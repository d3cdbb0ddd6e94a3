package app.chat3

/** The chat list's model is the room list store; the list screens name it ChatListModel. */
internal typealias ChatListModel = RoomListStore
