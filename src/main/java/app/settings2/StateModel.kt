/*
 * Holds one channel state in a flow and changes it only through copy-based updates.
 */
package app.settings2

import android.content.Context
import app.devices.DeviceRow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class StateModel(
    val context: Context?,
    val model: SettingsModel,
    val scope: CoroutineScope,
) {
    /**
     * Starts at the default step with no items, no entry, idle status and no message. update
     * retries its copy if another writer changed the value meanwhile.
     */
    val state = MutableStateFlow(ChannelState(DefaultStep, emptyList(), null, IdleMarker.IDLE, null))

    val stateView: StateFlow<ChannelState> = state

    fun updateStatus(entry: ListEntry?) {
        state.update { previous ->
            previous.copy(entry = entry)
        }
    }

    fun clearFailure() {
        val status = state.value.status
        // Only an idle or failed status is reset; any other status leaves entry and status
        // unchanged.
        if (status == IdleMarker.IDLE || status == IdleMarker.FAILED) {
            state.update { previous ->
                previous.copy(entry = null, status = IdleMarker.IDLE)
            }
        }
    }

    fun setMessage(message: DeviceRow?) {
        // Only the device id is kept; a null row clears the message.
        state.update { previous ->
            previous.copy(message = message?.deviceId)
        }
    }
}
