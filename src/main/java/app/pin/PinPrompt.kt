/*
 * Provides the account PIN gate and a suspend action that shows a PIN dialog and waits for the
 * user's answer. The suspend action and the dialog share one piece of Compose state that holds a
 * CompletableDeferred. Setting it shows the dialog, the dialog's buttons complete it, and the
 * awaiting caller then clears it. authenticateUser hands the prompt to DeviceAuth and falls back
 * to it when the phone has no screen lock. The action only gets an answer while
 * rememberPinPrompt's composable is still in composition.
 */
package app.pin

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import app.api.model.AccountApi
import app.matrix.AccountSession
import app.security.PinGate
import app.settings2.AuthResult
import app.settings2.DeviceAuth
import chat.bipe.app.R
import kotlinx.coroutines.CompletableDeferred

/** The PIN gate of the signed-in account. */
@Composable
fun pinGate(session: AccountSession, api: AccountApi): PinGate? = remember(session, api) { PinGate(session, api) }

/**
 * Returns a suspend action that shows a PIN dialog and answers whether [checkPin] accepts the PIN
 * typed; cancelling answers false, and so does a missing gate.
 */
@Composable
fun rememberPinPrompt(
    title: String,
    reason: String,
    gate: PinGate?,
    checkPin: suspend (String) -> Boolean,
): suspend () -> Boolean {
    // A non-null value is the request waiting for the dialog, and the dialog is drawn only while
    // one is set.
    var pending by remember { mutableStateOf<CompletableDeferred<String?>?>(null) }
    pending?.let { request ->
        var pin by remember(request) { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { request.complete(null) },
            title = { Text(title) },
            text = {
                Column {
                    Text(reason)
                    // Non-digits are dropped as the user types, so typing "12a3" leaves "123". The
                    // field is masked like a password.
                    OutlinedTextField(
                        value = pin,
                        onValueChange = { pin = it.filter(Char::isDigit) },
                        modifier = Modifier.testTag("pin-prompt"),
                        singleLine = true,
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    )
                }
            },
            confirmButton = {
                TextButton(onClick = { request.complete(pin) }, enabled = pin.isNotEmpty()) {
                    // Continue is enabled only once at least one digit is in the field, so
                    // confirming never completes the request with an empty string.
                    Text(stringResource(R.string.bipe_action_continue))
                }
            },
            dismissButton = {
                TextButton(onClick = { request.complete(null) }) { Text(stringResource(R.string.bipe_app_cancel)) }
            },
        )
    }
    // rememberUpdatedState lets the remembered action call the latest checkPin without being
    // rebuilt when only that lambda changes.
    val check by rememberUpdatedState(checkPin)
    // The action is rebuilt only when the gate changes.
    return remember(gate) {
        suspend {
            // When there is no gate, the action answers false without showing any dialog.
            if (gate == null) {
                false
            } else {
                val request = CompletableDeferred<String?>()
                pending = request
                // The finally block clears the request even if the waiting coroutine is cancelled,
                // so the dialog does not stay on screen.
                val pin = try { request.await() } finally { pending = null }
                // A cancel completes the request with null, which answers false without calling
                // check.
                pin != null && check(pin)
            }
        }
    }
}

/** Biometrics where the phone offers them, else the account PIN; a phone without a screen lock asks for the PIN as well. */
suspend fun authenticateUser(
    context: Context,
    reason: String,
    cancel: String,
    pinPrompt: suspend () -> Boolean,
): Boolean = when (DeviceAuth.instance.verifyUserAuth(context, reason, cancel, pinPrompt)) {
    AuthResult.PASSED -> true
    AuthResult.FAILED -> false
    // When the phone has no screen lock, the PIN dialog decides. PASSED and FAILED map straight to
    // true and false.
    AuthResult.NO_SCREEN_LOCK -> pinPrompt()
}
