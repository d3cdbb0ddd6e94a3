/*
 * Turns a PIN dialog into a suspend call. Calling the function that rememberPrompt returns stores
 * a CompletableDeferred in Compose state, which makes the dialog appear on the next composition,
 * and then suspends until the dialog completes that deferred. Continue sends the typed PIN to the
 * PinVerifier: a right PIN answers true and then runs the action, a wrong one keeps the dialog
 * open with the tries left, and an error answers false. "Forgot" opens PinForgotDialog over the
 * prompt. IdentityScreen is a separate full-screen page whose two buttons only call back to the
 * caller.
 */
package app.settings2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.dalbera.ui.BipeColors
import app.ui.LocalAppColors
import app.ui.buttons.PrimaryButton
import app.ui.buttons.TertiaryButton
import chat.bipe.app.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

/** Asking for the account PIN before an action that needs it, and confirming the user where the device has no lock. */
object PinPrompt {
    /**
     * A prompt for the account PIN. The returned action shows a dialog with [title] and [reason];
     * a PIN that [verifier] takes runs [action] and answers true, cancelling answers false.
     */
    @Composable
    fun rememberPrompt(title: String, reason: String, verifier: PinVerifier, action: suspend () -> Unit): suspend () -> Boolean {
        val scope = rememberCoroutineScope()
        // Non-null while a caller waits; this deferred is what shows the dialog, and completing it
        // answers that caller.
        var pending by remember { mutableStateOf<CompletableDeferred<Boolean>?>(null) }
        var pin by remember { mutableStateOf("") }
        // Set by a refused PIN and cleared by any edit, so the tries-left line only refers to the
        // PIN last checked.
        var wrong by remember { mutableStateOf(false) }
        // True while the server check runs; it locks the field, every button and outside
        // dismissal, so nothing closes the dialog mid-check.
        var checking by remember { mutableStateOf(false) }
        var forgot by remember { mutableStateOf(false) }
        // The returned function is remembered once, so the action is read through this holder to
        // run the one passed in the latest composition.
        val currentAction by rememberUpdatedState(action)
        // A local copy lets the null-check smart-cast the delegated var, and it ties close to this
        // request's deferred.
        val request = pending
        if (request != null) {
            // Resets the dialog before completing, so the next call starts with an empty field;
            // completing an already completed deferred does nothing.
            val close = { answer: Boolean ->
                pending = null
                pin = ""
                wrong = false
                request.complete(answer)
            }
            AlertDialog(
                onDismissRequest = { if (!checking) close(false) },
                // The platform's dialog width measures twice a pass (its preferred width, then the screen's) on a
                // phone wider than it, and each new text layout asks for another pass: the window's width ends that.
                properties = DialogProperties(usePlatformDefaultWidth = false),
                title = { Text(title) },
                text = {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(reason)
                        // Keeps digits only, at most eight: typing 12a34 leaves 1234, and pasting
                        // ten digits keeps the first eight.
                        OutlinedTextField(
                            value = pin,
                            onValueChange = { typed -> pin = typed.filter { it in '0'..'9' }.take(8); wrong = false },
                            modifier = Modifier.fillMaxWidth().testTag("pin-prompt"),
                            enabled = !checking,
                            singleLine = true,
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                            visualTransformation = PasswordVisualTransformation(),
                        )
                        // A refusal that came without a count shows 0 tries left.
                        if (wrong) Text(stringResource(R.string.bipe_pin_wrong, (verifier.triesLeft ?: 0).toString()))
                        TextButton(onClick = { forgot = true }, enabled = !checking) { Text(stringResource(R.string.bipe_pin_forgot)) }
                    }
                },
                confirmButton = {
                    TextButton(
                        onClick = {
                            checking = true
                            scope.launch {
                                val right = try {
                                    verifier.check(pin)
                                } catch (e: CancellationException) {
                                    // Rethrown so that a cancelled scope, as when the prompt
                                    // leaves composition, isn't counted as a failed check.
                                    throw e
                                } catch (e: Exception) {
                                    // Any other error, such as a server failure that isn't a wrong
                                    // PIN (check rethrows those), answers false, the same as
                                    // cancelling.
                                    close(false)
                                    return@launch
                                } finally {
                                    // Runs on all three paths, so the controls unlock after an
                                    // error or a cancellation too.
                                    checking = false
                                }
                                if (right) {
                                    // The caller's await is released before the action runs, so
                                    // the true it gets doesn't mean the action succeeded, and an
                                    // error thrown by the action doesn't reach the caller.
                                    close(true)
                                    currentAction()
                                } else {
                                    // The dialog stays open with the typed PIN still in the field,
                                    // and the tries-left line appears.
                                    wrong = true
                                }
                            }
                        },
                        enabled = pin.isNotEmpty() && !checking,
                    ) { Text(stringResource(R.string.bipe_action_continue)) }
                },
                dismissButton = {
                    TextButton(onClick = { close(false) }, enabled = !checking) { Text(stringResource(R.string.bipe_app_cancel)) }
                },
            )
            // Drawn over the prompt only while the prompt itself is shown; closing it just clears
            // forgot.
            if (forgot) PinForgotDialog(verifier.session, verifier.api) { forgot = false }
        }
        // Remembered so callers get one stable function; each call stores a new deferred, which
        // recomposes into the dialog, then suspends on it until close answers.
        return remember {
            suspend {
                val answer = CompletableDeferred<Boolean>()
                pending = answer
                answer.await()
            }
        }
    }

    /**
     * Shown where the device has no screen lock to confirm the user with: [title], why the change
     * needs the owner, and going on ([onConfirmed]) or leaving ([onClose]).
     */
    @Composable
    fun IdentityScreen(title: String, onConfirmed: () -> Unit, onClose: () -> Unit) {
        val colors: BipeColors = LocalAppColors.current
        // Fills the screen inside the system bars, with a tag that UI tests can find it by.
        Column(
            Modifier.fillMaxSize().systemBarsPadding().padding(24.dp).testTag("identity-confirm"),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(title, color = colors.inkPrimary, fontWeight = FontWeight.Bold)
            Text(stringResource(R.string.bipe_identity_no_lock), color = colors.inkSecondary)
            // Neither button changes any state here; the caller's callbacks decide what continuing
            // or cancelling does.
            PrimaryButton(onClick = onConfirmed, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.bipe_action_continue)) }
            TertiaryButton(onClick = onClose, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.bipe_app_cancel)) }
        }
    }
}
