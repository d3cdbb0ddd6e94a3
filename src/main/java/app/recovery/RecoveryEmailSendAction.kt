package app.recovery

import android.view.View
import androidx.compose.runtime.MutableState
import app.api.model.AccountApi
import app.api.model.AgendaErrorCode
import app.api.model.ApiException
import app.api.model.ServerFailure
import app.api.performHaptic
import app.dalbera.ui.FeedbackType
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
    /** Asks for the account PIN when the server wants it; false when the user declines. */
    val onEmailChange: suspend () -> Boolean,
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
            // The send runs in the caller's scope, so it is cancelled when that scope is
            // cancelled. The status then stays SENDING unless sendAlert changes it.
            scope.launch {
                sendAlert(
                    enabled, trim, view, onSend, onEmailChange, session, apiClient, statusState, resultState,
                    invalidState, errorResIdState,
                )
            }
        }
    }
}

/**
 * Sends the recovery e-mail. With the new UI, asks for the PIN (askPin) instead.
 */
internal suspend fun sendAlert(
    useNewUi: Boolean,
    emailLocal: String,
    view: View,
    onAlertSent: () -> Unit,
    askPin: suspend () -> Boolean,
    session: AccountSession,
    accountApi: AccountApi,
    sending: androidx.compose.runtime.MutableState<SendStatus>,
    sentEmail: androidx.compose.runtime.MutableState<String?>,
    invalid: androidx.compose.runtime.MutableState<Boolean>,
    errorRes: androidx.compose.runtime.MutableState<Int?>,
) {
    // The new UI never calls the API here; it only asks for the PIN and resets sending.
    if (useNewUi) {
        awaitPin(askPin, sending)
        return
    }
    try {
        // The token is passed to the retry policy as a provider rather than fetched up front.
        AccountApi.retryPolicy.runWithAccessToken({ session.accessToken() }) { token ->
            accountApi.sendRecoveryAlert(token, emailLocal)
        }
        // Feedback and state changes happen only once the call returns without throwing.
        performHaptic(view, FeedbackType.Success)
        sentEmail.value = emailLocal
        sending.value = SendStatus.SENT
        onAlertSent()
    } catch (ex: ApiException) {
        // A bad request with reason "pin" is handled like the new UI path, not shown as an email
        // error. Exceptions that are not ApiException propagate to the caller.
        if (ex is ServerFailure && ex.code == AgendaErrorCode.BAD_REQUEST && ex.reason == "pin") {
            awaitPin(askPin, sending)
            return
        }
        applySendFailure(invalid, sending, errorRes, ex)
    }
}
