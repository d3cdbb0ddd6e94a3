package app.chat3

import app.matrix.AccountSession
import app.notifications.NotificationCacheHolder
import org.gallarel.rustcomponents.sdk.Room

/** The room list's own room: the account's news room (null until known). */
data class OwnRoom(val roomId: String?)

/** The room list's own room, which the chat search leaves out (RoomSearchTask). */
val RoomListStore.ownRoom get() = OwnRoom(NotificationCacheHolder.cache[session.userId] as String?)

/** The chat list's row of [room] (the search's summaries), or null when its info can't be read. */
suspend fun RoomListStore.loadSummary(room: Room): ChatSummary? = buildSummary(room)

/** The search's rows: a peer's direct chats are one row, the peer's newest chat. */
suspend fun DmRoomRepository.buildResults(summaries: List<ChatSummary>, session: AccountSession): List<ChatSummary> =
    filterVisibleRooms(summaries, session)
