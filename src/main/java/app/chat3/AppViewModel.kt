package app.chat3

import kotlinx.coroutines.flow.FlowCollector

/**
 * The room list's collector of a count that changes what the list leaves out or shows (CollectLambda):
 * the cleared chats (0), the account's drafts room (1), its work notes rooms (2). Each new count
 * builds the list again.
 */
class AppViewModel(val store: RoomListStore, val kind: Int) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        store.refreshRooms()
    }
}
