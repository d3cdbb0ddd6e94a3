package app.chat3

import app.appearance.ListDiffs
import kotlinx.coroutines.channels.ReceiveChannel
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.RoomListEntriesUpdate

/**
 * Consome as diffs da lista de salas vindas do Rust: para cada sala
 * alterada (Set/Insert/PushFront/PushBack) esquece o preview guardado,
 * aplica a diff em [entries] e, a cada lote, avisa [onUpdated] e atualiza
 * resumos e assinaturas do [RoomListStore].
 */
class RoomListUpdateCollector(
    private val flowSource: ReceiveChannel<List<RoomListEntriesUpdate>>,
    private val onUpdated: (suspend () -> Unit)?,
    private val viewModel: RoomListStore,
    private val entries: MutableList<Room>,
) {
    suspend fun collect() {
        val previewUpdater = viewModel.roomPreviewUpdater
        val collector = flowSource.iterator()
        while (collector.hasNext()) {
            val updates = collector.next()
            // Only single-room additions or replacements drop the cached preview; other update
            // kinds leave it.
            updates.forEach { update ->
                when (update) {
                    is RoomListEntriesUpdate.Set -> previewUpdater.forgetRoom(update.value.id())
                    is RoomListEntriesUpdate.Insert -> previewUpdater.forgetRoom(update.value.id())
                    is RoomListEntriesUpdate.PushFront -> previewUpdater.forgetRoom(update.value.id())
                    is RoomListEntriesUpdate.PushBack -> previewUpdater.forgetRoom(update.value.id())
                    else -> {}
                }
                // Diffs are applied in arrival order, since each index refers to the list left by
                // the previous diff.
                val diff = ListDiffs.fromRoomUpdate(update)
                ListDiffs.applyUpdate(entries, diff)
            }

            // Runs once per batch, after every diff in it, so these steps see the final list.
            onUpdated?.invoke()
            viewModel.updateRoomSummaries()
            viewModel.updateRoomSubscriptions()
        }
    }
}
