package app.notifications

import android.content.Context
import androidx.compose.runtime.MutableState
import app.settings2.DeletionPhase
import app.settings2.DeletionPinRequired
import app.settings2.DeviceAuth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The deletion page's delete: the owner confirms with the phone's lock, for [reason], where it has
 * one; then the account PIN is asked for.
 */
class RequestDeletionAction(
    private val context: Context,
    private val scope: CoroutineScope,
    private val phaseState: MutableState<DeletionPhase>,
    private val reason: String,
    private val pinState: MutableState<String>,
    private val pinErrorState: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            if (DeviceAuth.isDeviceSecured(context) && !DeviceAuth.authenticateIfSecure(context, reason)) return@launch
            pinState.value = ""
            pinErrorState.value = null
            phaseState.value = DeletionPinRequired
        }
    }
}
