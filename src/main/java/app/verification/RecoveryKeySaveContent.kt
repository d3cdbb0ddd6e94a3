/*
 * Draws the recovery key screen as one column whose middle part follows the setup mode: a spinner
 * while the key is being created, the key with copy, a saved checkbox and continue once it is
 * shown, and the intro with create or replace for any other mode. Everything shown arrives as
 * parameters, including the key, the copied and failure flags and the mode. This composable only
 * reads them and sends clicks to the model, so the screen moves on only when its caller passes a
 * new mode.
 */
package app.verification

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.dalbera.ui.BipeColors
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import chat.bipe.app.R
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.RecoveryState

/**
 * The body of RecoveryKeySave: the key is created (or replaced, where recovery is ready) only after
 * [unlock] passes, then shown to copy; the screen closes once the user confirms it is saved.
 */
@Composable
fun RecoveryKeySaveContent(
    colors: BipeColors,
    model: EncryptionSetupViewModel,
    onClose: () -> Unit,
    status: EncryptionStatusModel?,
    recoveryReady: Boolean,
    unlock: suspend () -> Boolean,
    mode: SetupMode?,
    recoveryState: RecoveryState,
    recoveryKey: String,
    copied: Boolean,
    failure: Boolean,
    context: Context,
    confirmSaved: MutableState<Boolean>,
) {
    // The scope belongs to this composition, so the unlock-then-create coroutine started from the
    // button is cancelled if this content leaves the composition before it ends.
    val scope = rememberCoroutineScope()
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(stringResource(R.string.bipe_account_recovery_key), color = colors.inkPrimary, style = MaterialTheme.typography.headlineSmall)
        // mode is nullable; null, NEW_PHONE and APPROVER all fall to the else branch, which starts
        // the flow.
        when (mode) {
            SetupMode.CREATING -> {
                CircularProgressIndicator(color = colors.accentFill)
                Text(stringResource(R.string.bipe_app_recovery_key_creating), color = colors.inkSecondary)
            }
            SetupMode.SHOW_KEY -> {
                Text(stringResource(R.string.bipe_app_recovery_key_show_body), color = colors.inkSecondary)
                Text(recoveryKey, color = colors.inkPrimary, fontFamily = FontFamily.Monospace, modifier = Modifier.testTag("recovery-key"))
                SecondaryButton(onClick = { model.copyRecoveryKey(context) }) {
                    Text(stringResource(if (copied) R.string.bipe_action_copied else R.string.bipe_action_copy))
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The tick lives in the caller's state, so it survives recomposition for as
                    // long as the caller keeps that state.
                    Checkbox(checked = confirmSaved.value, onCheckedChange = { confirmSaved.value = it })
                    Text(stringResource(R.string.bipe_app_recovery_key_confirm_saved), color = colors.inkPrimary)
                }
                // Continue stays disabled until the box is ticked and then only calls onClose; it
                // does nothing with the key itself.
                PrimaryButton(onClick = onClose, modifier = Modifier.fillMaxWidth(), enabled = confirmSaved.value) {
                    Text(stringResource(R.string.bipe_action_continue))
                }
            }
            else -> {
                Text(
                    stringResource(if (recoveryReady) R.string.bipe_app_recovery_key_replace_body else R.string.bipe_fallback_recovery_key_body),
                    color = colors.inkSecondary,
                )
                if (failure) Text(stringResource(R.string.bipe_error_generic), color = colors.trustDangerInk)
                // The same recoveryReady that picks the replace wording is handed to
                // createRecoveryKey, so the label and the call agree; when unlock returns false
                // nothing is created and nothing is shown here.
                PrimaryButton(
                    onClick = { scope.launch { if (unlock()) model.createRecoveryKey(recoveryReady) } },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(stringResource(if (recoveryReady) R.string.bipe_app_recovery_key_replace else R.string.bipe_app_recovery_key_create))
                }
                // Back leaves through the same onClose as continue, but without any key being
                // created.
                TextButton(onClick = onClose, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.bipe_app_back)) }
            }
        }
    }
}
