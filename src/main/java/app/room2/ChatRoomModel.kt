package app.room2

import app.matrix.AccountSession
import app.api.model.AccountApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * State holder for a chat room.
 *
 * Owns the [AccountApi] client and the UI state flow the view reads from.
 */
internal class ChatRoomModel(
    val roomId: String,
    val scope: CoroutineScope,
    val session: AccountSession,
) {
    /**
     * Each model builds its own client against a fixed base address; it is not shared between
     * rooms.
     */
    val apiClient = AccountApi("https://api.chat.example")
    val uiState = MutableStateFlow(PhaseState(IdleState, false))
    val uiStateFlow: StateFlow<PhaseState> = uiState.asStateFlow()
}
