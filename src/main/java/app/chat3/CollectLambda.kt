package app.chat3

import app.agenda.WorkNotesRoomCache
import app.room2.ClearedChatsStore
import app.timeline.DraftManager
import kotlinx.coroutines.CoroutineScope

class CollectLambda(val store: RoomListStore, val code: Int) : suspend (CoroutineScope) -> Unit {
    // Collects the flow chosen by code into the store's collector; collecting never ends
    override suspend fun invoke(scope: CoroutineScope) {
        // Any code other than 0 or 1 collects the room version flow with collector index 2.
        when (code) {
            0 -> ClearedChatsStore.changeCounterFlow.collect(AppViewModel(store, 0))
            1 -> DraftManager.countState.collect(AppViewModel(store, 1))
            else -> WorkNotesRoomCache.roomVersionFlow.collect(AppViewModel(store, 2))
        }
    }
}
