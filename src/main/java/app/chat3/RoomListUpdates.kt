package app.chat3

/** RoomListUpdateCollector's name for the store's refresh: rebuilds the rows from the streamed rooms. */
internal fun RoomListStore.updateRoomSummaries() = refreshRooms()

/** RoomSummaryLoader's name for the store's build of one room's row. */
internal suspend fun RoomListStore.buildRoomSummary(room: org.gallarel.rustcomponents.sdk.Room) = buildSummary(room)
