/*
 * Handles PIN entry in two stages selected by kind. Kind 0 passes the pin to
 * PinSetup.onDigitEntered, together with a kind-1 copy of itself as the follow-up callback. Kind 1
 * marks the screen busy and launches OrderFlowCoroutine with the string it receives and all the
 * shared state.
 */
package app.settings2

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import app.order.OrderFlowCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DigitInputHandler(
    private val kind: Int,
    private val scope: CoroutineScope,
    private val busyState: MutableState<Boolean>,
    private val callbacks: AppSettingsStore,
    private val controller: PinSetup,
    private val label: String,
    private val view: View,
    private val context: Context,
    private val onDone: Function0<Unit>,
    private val onError: MutableState<Boolean>
) : Function1<String, Unit> {
    override fun invoke(pin: String) {
        when (kind) {
            0 -> {
                // The kind-1 copy gets the same scope, states and callbacks, so any flags it sets
                // land on the MutableState objects the caller holds.
                controller.onDigitEntered(
                    context,
                    view,
                    pin,
                    DigitInputHandler(
                        1, scope, busyState, callbacks,
                        controller, label, view, context,
                        onDone, onError
                    )
                )
            }

            else -> {
                // Set before the launch so the busy flag shows at once; the coroutine receives
                // both busyState and onError.
                busyState.value = true
                scope.launch(
                    block = OrderFlowCoroutine(
                        callbacks,
                        controller,
                        label,
                        view,
                        context,
                        onDone,
                        pin,
                        busyState,
                        onError,
                        null,
                        3
                    )
                )
            }
        }
    }
}
