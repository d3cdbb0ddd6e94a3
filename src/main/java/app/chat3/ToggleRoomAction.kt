/*
 * Click handler whose mode chooses between toggling a room's unread state through openRoom and
 * toggling its favourite flag in a coroutine on the store's scope.
 */
package app.chat3

import kotlinx.coroutines.launch

class ToggleRoomAction(private val viewModel: RoomListStore, private val room: ChatSummary, private val mode: Int) :
    () -> Unit {
    override fun invoke() {
        when (this.mode) {
            0 -> {
                val markUnread = !this.room.hasUnread
                this.viewModel.openRoom(this.room.roomId, markUnread)
            }
            else -> {
                val favourite = !this.room.isFavourite
                val roomId = this.room.roomId
                // Resets isRefreshing before the favourite update is launched.
                this.viewModel.isRefreshing.value = false
                this.viewModel.scope.launch { RoomActionTask(viewModel, roomId, favourite) }
            }
        }
    }
}

/** Makes [roomId] a favourite or not; the favourites' order follows (a new favourite goes first). */
internal suspend fun RoomActionTask(store: RoomListStore, roomId: String, favourite: Boolean) {
    // Only an exception sets favouriteFailed. If getRoom returns null the call still succeeds and
    // the order is still updated. Removing roomId first keeps it from appearing twice.
    runCatching { store.session.client.getRoom(roomId)?.setIsFavourite(favourite, null) }.onFailure { store.favouriteFailed.value = true }.onSuccess {
        val order = store.favouritesOrder.value - roomId
        store.saveFavouritesOrder(if (favourite) listOf(roomId) + order else order)
    }
}
