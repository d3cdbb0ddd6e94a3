/*
 * Runs one dialog as a small state machine: IdleState shows the e-mail form, the AgendaActions
 * value shows a spinner, ResetWaiting shows the pending reset's date with a cancel button, and
 * FailedResult adds an error line. On entry, a one-time status read moves the dialog straight to
 * ResetWaiting when it returns a ReadReceipt. Sending hands the trimmed e-mail, the shared state
 * and the PinSetup to PinForgotSendAction. Cancelling calls removeUserIfMissing and returns either
 * to IdleState or to a FailedResult.
 */
package app.settings2

import android.text.format.DateUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.api.model.AccountApi
import app.camera.ServiceBridge
import app.matrix.AccountSession
import app.ui.LocalAppColors
import chat.bipe.app.R
import kotlinx.coroutines.launch
import settings.IdleState
import settings.ResetWaiting

/**
 * The PIN prompt's "forgot": the account's e-mail starts a reset of its PIN (PinForgotSendAction),
 * which then waits until the PIN can be set anew; the reset kept on this phone shows its date, and
 * this phone can stop it.
 */
@Composable
fun PinForgotDialog(session: AccountSession, api: AccountApi, onClose: () -> Unit) {
    val context = LocalContext.current
    val view = LocalView.current
    val scope = rememberCoroutineScope()
    val colors = LocalAppColors.current
    // Remembered, so the send and cancel paths share one ServiceBridge for as long as the dialog
    // stays composed.
    val bridge = remember { ServiceBridge(session, api) }
    // Holds the form's error text, which the error line below shows when the state isn't a
    // FailedResult.
    val setup = remember { PinSetup() }
    val state = remember { mutableStateOf<AgendaActions>(IdleState) }
    val email = remember { mutableStateOf("") }
    // Keyed on Unit, so the status is read once each time the dialog enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        // Any failure of the read becomes null, which leaves the dialog on the e-mail form.
        val status = runCatching { DeviceAuth.instance.resolveAccountStatus(context, session.userId, api) }.getOrNull()
        // Only a ReadReceipt, an active recovery, switches to the waiting view, with cancelling
        // false so its cancel button starts enabled.
        if (status is ReadReceipt) state.value = ResetWaiting(status.expiresAt, false)
    }
    // Read into a local so the is-checks below can smart-cast it, since state.value is a property
    // and can't be smart-cast; every branch and button in this pass also sees the same state.
    val current = state.value
    AlertDialog(
        onDismissRequest = onClose,
        properties = DialogProperties(usePlatformDefaultWidth = false),
        modifier = Modifier.testTag("pin-forgot"),
        title = { Text(stringResource(R.string.bipe_pin_forgot)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                when (current) {
                    is ResetWaiting -> Text(
                        context.getString(
                            R.string.bipe_recovery_waiting_pin_body,
                            DateUtils.formatDateTime(context, current.startedAt.toEpochMilli(), DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_YEAR),
                        ),
                        color = colors.inkPrimary,
                    )
                    // Matched by equality with the AgendaActions value; the send button is
                    // disabled in the same state.
                    AgendaActions -> CircularProgressIndicator()
                    else -> {
                        Text(stringResource(R.string.bipe_pin_forgot_body), color = colors.inkSecondary)
                        OutlinedTextField(
                            value = email.value,
                            onValueChange = { email.value = it },
                            modifier = Modifier.fillMaxWidth().testTag("pin-forgot-email"),
                            label = { Text(stringResource(R.string.bipe_recovery_email)) },
                            singleLine = true,
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                        )
                    }
                }
                // A FailedResult's message takes priority, otherwise the PinSetup's error is
                // shown, so both failure paths end in this one line.
                val message = (current as? FailedResult)?.message ?: setup.error.value
                if (message != null) Text(message, color = colors.trustDangerInk, modifier = Modifier.testTag("pin-forgot-error"))
            }
        },
        confirmButton = {
            if (current is ResetWaiting) {
                // Sets cancelling first, so the button disables itself before the call starts and
                // a second tap can't start another call.
                TextButton(
                    onClick = {
                        state.value = current.copy(cancelling = true)
                        scope.launch {
                            // Success returns to IdleState, which shows the e-mail form again;
                            // only a BipeException becomes a FailedResult, and other exceptions
                            // aren't caught here.
                            state.value = try {
                                DeviceAuth.instance.removeUserIfMissing(context, bridge)
                                IdleState
                            } catch (e: app.api.model.BipeException) {
                                FailedResult(app.profiles.errorText(context, e))
                            }
                        }
                    },
                    enabled = !current.cancelling,
                ) { Text(stringResource(R.string.bipe_pin_reset_cancel)) }
            } else {
                // Clears the old form error before a new send; the button needs a non-blank e-mail
                // and a state other than AgendaActions.
                TextButton(
                    onClick = {
                        setup.error.value = null
                        PinForgotSendAction(bridge, context, view, setup, scope, state).invoke(email.value.trim())
                    },
                    enabled = current != AgendaActions && email.value.isNotBlank(),
                ) { Text(stringResource(R.string.bipe_email_send)) }
            }
        },
        dismissButton = { TextButton(onClick = onClose) { Text(stringResource(R.string.bipe_app_close)) } },
    )
}
