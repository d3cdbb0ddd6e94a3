/*
 * Sets a room's history visibility through the SDK and records the outcome in the controller's
 * state flow: the new level on success, a failure flag otherwise.
 */
package app.room2

import kotlinx.coroutines.flow.update
import kotlin.coroutines.cancellation.CancellationException
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.RoomHistoryVisibility

class HistoryVisibilityUpdater(
    private val room: Room,
    private val membership: HistoryLevel,
    private val viewModel: RoomJoinController,
) {
    suspend operator fun invoke() {
        val state = viewModel.stateFlow
        val result = runCatching {
            val visibility =
                if (membership == HistoryLevel.JOINED) RoomHistoryVisibility.Joined else RoomHistoryVisibility.Shared
            room.updateHistoryVisibility(visibility)
        }.onFailure { if (it is CancellationException) throw it }
        if (result.isSuccess) state.update { it.copy(history = membership) }
        if (result.isFailure) state.update { it.copy(failed = true) }
    }
}
