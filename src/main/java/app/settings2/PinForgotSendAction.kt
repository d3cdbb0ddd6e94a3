/*
 * Handles an email string by setting errorState to AgendaActions and then launching
 * RoomActionCoroutine in scope. The coroutine receives the bridge, context, email, view, setup
 * state and the same error state.
 */
package app.settings2

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.camera.ServiceBridge
import app.room.RoomActionCoroutine

/** Marks the request as in flight, then sends it in [scope]. */
internal class PinForgotSendAction(
    private val bridge: ServiceBridge,
    private val context: Context,
    private val view: View,
    private val setupState: PinSetup,
    private val scope: CoroutineScope,
    private val errorState: MutableState<AgendaActions>,
) : (String) -> Unit {
    override fun invoke(email: String) {
        // This is set before launch, so the state changes even if the coroutine has not started
        // yet.
        errorState.value = AgendaActions
        scope.launch(block = RoomActionCoroutine(context, bridge, email, view, setupState, errorState, null, 3))
    }
}
