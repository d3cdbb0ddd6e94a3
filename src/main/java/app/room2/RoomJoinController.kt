/*
 * Holds the shared access-settings state for one room. roomStateObserver fills it in through the
 * public stateFlow, while consumers read the read-only state view. It also keeps the knock-request
 * subscription handle, which the observer sets once.
 */
package app.room2

import app.matrix.AccountSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.TaskHandle

class RoomJoinController(
    val roomId: String,
    val scope: CoroutineScope,
    val session: AccountSession,
) {
    val stateFlow = MutableStateFlow(RoomAccessSettings(null, null, emptyList(), false, false, false, null, false, false))
    val state: StateFlow<RoomAccessSettings> = stateFlow.asStateFlow()

    var knockTask: TaskHandle? = null

    fun reset() {
        stateFlow.update { it.copy(failed = false) }
    }

    /**
     * Any exception from the client lookup becomes null.
     */
    fun getRoom(): Room? {
        return runCatching { session.client.getRoom(roomId) }.getOrNull()
    }
}
