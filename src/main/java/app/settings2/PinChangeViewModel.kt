/*
 * Records a newly entered PIN in pinState, sets statusState to SAVING, and starts the save as an
 * OrderFlowCoroutine on the supplied scope, passing it the models, view, context and the state
 * holders it reports back through.
 */
package app.settings2

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import app.order.OrderFlowCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PinChangeViewModel(
    private val context: Context,
    private val view: View,
    private val appLockModel: AppLockModel,
    private val setupState: PinSetup,
    private val settingsModel: SettingsModel,
    private val scope: CoroutineScope,
    private val pinState: MutableState<String>,
    private val statusState: MutableState<PinStatus>,
    private val errorState: MutableState<String?>,
    private val loadingState: MutableState<Int?>,
) : (String) -> Unit {
    override fun invoke(first: String) {
        pinState.value = first
        // The status changes before launch is called, so the UI already reads SAVING before the
        // launched block runs.
        statusState.value = PinStatus.SAVING
        // The coroutine gets the same errorState, statusState and loadingState objects, so it
        // reports its outcome through the holders the screen already observes.
        scope.launch(
            block = OrderFlowCoroutine(
                settingsModel,
                appLockModel,
                view,
                setupState,
                context,
                errorState,
                first,
                statusState,
                loadingState,
                null,
                4,
            ),
        )
    }
}
