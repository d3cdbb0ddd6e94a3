package app.chat3

/** RoomListUpdateCollector's name for the store's refresh: rebuilds the rows from the streamed rooms. */
internal fun RoomListStore.updateRoomSummaries() = refreshRooms()
