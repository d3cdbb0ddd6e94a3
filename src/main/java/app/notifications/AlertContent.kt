/*
 * Renders the recovery or deletion alert as a (Composer, Int) function. It shows the title, the
 * reason, an error line after a failed stop, and two buttons. Stop calls the account API under its
 * retry policy with the session's access token, cancelling the deletion if there is one and
 * otherwise the recovery. Success sets the store's status to CANCELLED. Whenever busyState reads
 * CANCELLED, a confirmation with a close button replaces the buttons. Keep records the alert as
 * dismissed and then resets the store.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.notifications

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.api.model.AccountApi
import app.api.model.AccountDeletion
import app.api.model.BipeAccountStatus
import app.dalbera.ui.BipeColors
import app.recovery.AlertStatus
import app.recovery.RecoveryAlert
import app.recovery.RecoveryAlertStore
import app.recovery.compose
import app.ui.buttons.PrimaryButton
import app.ui.buttons.TertiaryButton
import chat.bipe.app.R
import kotlinx.coroutines.launch

/**
 * The recovery or deletion alert: what is under way, stopping it ("it wasn't me", which cancels it
 * on the account server), or keeping it ("it was me", remembered so the alert doesn't come back).
 */
class AlertContent(
    val colors: BipeColors,
    val title: String,
    val deletion: AccountDeletion?,
    val model: RecoveryAlertStore,
    val value: RecoveryAlert,
    val context: Context,
    val recovery: BipeAccountStatus.Rec?,
    val reason: String,
    val busyState: State<AlertStatus>,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = composer.compose {
        val scope = rememberCoroutineScope()
        // Remembered for as long as this content stays composed, and starts false.
        val failed = remember { mutableStateOf(false) }
        Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(title, color = colors.inkPrimary, style = MaterialTheme.typography.titleLarge)
            // The confirmation text is the deletion wording when a deletion is present, otherwise
            // the recovery wording.
            if (busyState.value == AlertStatus.CANCELLED) {
                Text(stringResource(if (deletion != null) R.string.bipe_deletion_cancelled else R.string.bipe_recovery_alert_cancelled), color = colors.inkSecondary)
                PrimaryButton(onClick = model::reset, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.bipe_app_close)) }
                // Ends the block early so the reason and both buttons are not drawn.
                return@compose
            }
            Text(reason, color = colors.inkSecondary)
            if (failed.value) Text(stringResource(R.string.bipe_error_generic), color = colors.trustDangerInk)
            PrimaryButton(
                onClick = {
                    scope.launch {
                        // runCatching wraps the whole request, so any exception thrown by the
                        // token fetch or the API call becomes a failure instead of crashing the
                        // coroutine.
                        val stopped = runCatching {
                            AccountApi.retryPolicy.runWithAccessToken({ model.session.accessToken() ?: "" }) { token ->
                                when {
                                    // Deletion is checked first, so it wins when both a deletion
                                    // and a recovery are present.
                                    deletion != null -> model.accountApi.cancelDeletion(deletion.id, token)
                                    recovery != null -> model.accountApi.cancelRecovery(recovery.recId, token)
                                }
                            }
                        }
                        // Reflects only the latest attempt, so a later success clears the error
                        // line.
                        failed.value = stopped.isFailure
                        // Writes CANCELLED to the store's status only when the request succeeded.
                        if (stopped.isSuccess) model._status.value = AlertStatus.CANCELLED
                    }
                },
                modifier = Modifier.fillMaxWidth().testTag("alert-stop"),
            ) { Text(stringResource(R.string.bipe_recovery_alert_stop)) }
            // Dismisses by the alert's id and then resets the store, in that order.
            TertiaryButton(
                onClick = {
                    model.dismiss(value.id)
                    model.reset()
                },
                modifier = Modifier.fillMaxWidth(),
            ) { Text(stringResource(R.string.bipe_recovery_alert_keep)) }
        }
    }
}
