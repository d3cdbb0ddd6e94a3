package app.recovery

import android.view.View
import androidx.compose.runtime.MutableState
import app.api.model.AccountApi
import app.matrix.AccountSession
import app.dalbera.model.NotificationSettingsUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// validate the entered email and start sending it
class RecoveryEmailSendAction(
    val scope: CoroutineScope,
    val emailState: MutableState<String>,
    val invalidState: MutableState<Boolean>,
    val statusState: MutableState<SendStatus>,
    val enabled: Boolean,
    val view: View,
    val onSend: () -> Unit,
    val onEmailChange: (String) -> Unit,
    val session: AccountSession,
    val apiClient: AccountApi,
    val resultState: MutableState<String?>,
    val errorResIdState: MutableState<Int?>,
) : Function0<Unit> {

    override fun invoke() {
        // Surrounding spaces are removed first, so they neither fail validation nor get sent.
        val trim = emailState.value.trim()
        val validEmail = NotificationSettingsUtils.isValidEmail(trim)
        // check valid email
        if (!validEmail) {
            // An invalid address sets only the flag. The status is unchanged and no request is
            // started.
            invalidState.value = true
        } else {
            // SENDING is set before launching, so the field and button become disabled as soon as
            // the screen recomposes, even before the coroutine runs.
            statusState.value = SendStatus.SENDING
            val block = AlertSendCoroutine(
                enabled = enabled, trim = trim, view = view,
                onSend = onSend, onEmailChange = onEmailChange,
                statusState = statusState, session = session,
                apiClient = apiClient, resultState = resultState,
                invalidState = invalidState, errorResIdState = errorResIdState,
                continuation = null
            )
            // The send runs in the caller's scope, so it is cancelled when that scope is
            // cancelled. The status then stays SENDING unless AlertSendCoroutine changes it.
            scope.launch(block = block)
        }
    }
}
