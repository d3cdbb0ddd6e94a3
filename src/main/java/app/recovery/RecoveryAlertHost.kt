/*
 * Shows the account alert over the screen through direct composer calls. RecoveryAlertHost
 * collects the store's shown alert and status and draws nothing while no alert is shown. A
 * PinCheckAlert goes to AccountPinCheck, and any other alert goes to a full-size surface holding
 * AlertContent. Both functions open a restart group, build dirty bits from their parameters and
 * skip their body when nothing changed. Each then registers a restart that calls the function
 * again with bit 0 set. The callbacks are kept in remembered slots and rebuilt only when their
 * keys change.
 */
@file:JvmName("RecoveryScreens")
@file:JvmMultifileClass
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.recovery

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.dalbera.ui.BipeColors
import app.dalbera.ui.ChatScreenType
import app.ui.LocalAppColors
import chat.bipe.app.R

// Moved out of RecoveryScreens.kt (same facade): the recovery and deletion alert host and its PIN
// check. Its model is RecoveryAlertStore (shown, status); they wait on the alerts (RecoveryAlert,
// PinCheckAlert, PendingRecoveryAlert, PendingDeletionAlert) and their contents.

fun AccountPinCheck(
    checking: Boolean,
    onConfirm: () -> Unit,
    onClose: () -> Unit,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    composer.startRestartGroup(-1766631103)
    // Each parameter takes two bits, where 4, 32 and 256 mean changed and 2, 16 and 128 mean
    // unchanged; checking changed with both callbacks the same gives 4 or 16 or 128 = 148.
    val dirty = (if (composer.changed(checking)) 4 else 2) or changed or (if (composer.changedInstance(onConfirm)) 32 else 16) or
        (if (composer.changedInstance(onClose)) 256 else 128)
    // The body is skipped only when bit 0 is clear and every parameter is unchanged; 148 and 0x93
    // is 144, not 146, so it runs.
    if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
        val colors = composer.consume(LocalAppColors) as BipeColors
        // System back calls onClose, so it dismisses the PIN check just as closing does.
        composer.compose { BackHandler(onBack = onClose) }
        val fill = Modifier.fillMaxSize()
        val content = composableLambda(composer, -1135421754, true, PinCheckContent(colors, checking, onConfirm, onClose))
        composer.compose {
            Surface(fill.testTag("account-pin-check"), color = colors.surfaceBase, content = content as @Composable () -> Unit)
        }
    } else {
        composer.skipToGroupEnd()
    }
    // A null scope means nothing here can trigger a rerun; otherwise the rerun passes changed or 1
    // so the body executes.
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> AccountPinCheck(checking, onConfirm, onClose, c, updateChangedFlags(changed or 1)) }
    }
}

/**
 * Shows nothing while model.shown is null. A PinCheckAlert gets the PIN check surface; every other
 * alert gets the recovery or deletion notice.
 */
fun RecoveryAlertHost(model: RecoveryAlertStore, addEmail: () -> Unit, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(768466788)
    // The mask 0x13 with 18 skips only when model and addEmail are both unchanged and bit 0 is
    // clear.
    val dirty = (if (composer.changedInstance(model)) 4 else 2) or changed or (if (composer.changedInstance(addEmail)) 32 else 16)
    if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        val context = composer.consume(LocalContext) as Context
        val colors = composer.consume(LocalAppColors) as BipeColors
        // Collecting both flows makes a new alert or status recompose this group.
        val alertState = composer.compose { model.shown.collectAsState() }
        val busyState = composer.compose { model.status.collectAsState() }
        val value = alertState.value
        // The early return skips the shared end below, so the group is ended and the restart
        // registered here.
        if (value == null) {
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { c, _ -> RecoveryAlertHost(model, addEmail, c, updateChangedFlags(changed or 1)) }
                return
            }
            return
        }
        val empty = androidx.compose.runtime.Composer.Empty
        if (value is PinCheckAlert) {
            composer.startReplaceGroup(1218731127)
            val checking = value.checking
            // (dirty and 0x70) == 32 means addEmail changed; the Empty check covers the first
            // composition.
            val confirmKeysChanged = composer.changedInstance(model) or ((dirty and 0x70) == 32)
            var onConfirm = composer.rememberedValue()
            if (confirmKeysChanged || onConfirm === empty) {
                // The model is reset before addEmail runs.
                onConfirm = { model.reset(); addEmail() }
                composer.updateRememberedValue(onConfirm)
            }
            val confirm = onConfirm as () -> Unit
            val closeModelChanged = composer.changedInstance(model)
            var onClose = composer.rememberedValue()
            // Closing depends only on the model, so it is keyed on the model alone.
            if (closeModelChanged || onClose === empty) {
                val callback = model::reset
                composer.updateRememberedValue(callback)
                onClose = callback
            }
            AccountPinCheck(checking, confirm, onClose as () -> Unit, composer, 0)
            composer.endReplaceGroup()
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { c, _ -> RecoveryAlertHost(model, addEmail, c, updateChangedFlags(changed or 1)) }
                return
            }
            return
        }
        composer.startReplaceGroup(1206492606)
        composer.endReplaceGroup()
        // Only one of the two is set, and the title uses deletion's text when deletion is present.
        val recovery = (value as? PendingRecoveryAlert)?.recovery
        val deletion = (value as? PendingDeletionAlert)?.deletion
        val title = composer.compose {
            stringResource(if (deletion != null) R.string.bipe_deletion_alert_title else R.string.bipe_recovery_alert_title)
        }
        val reason: String
        if (deletion != null) {
            composer.startReplaceGroup(-237765992)
            reason = composer.compose { stringResource(R.string.bipe_deletion_cancel_reason) }
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-237764183)
            composer.endReplaceGroup()
            // A recovery alert reuses its title as the reason.
            reason = title
        }
        val backKeysChanged = composer.changed(busyState) or composer.changedInstance(model)
        var onBack = composer.rememberedValue()
        if (backKeysChanged || onBack === empty) {
            // Back resets only once the status is CANCELLED; while the alert is SHOWN, back is
            // taken and nothing happens.
            onBack = { if (busyState.value == AlertStatus.CANCELLED) model.reset() }
            composer.updateRememberedValue(onBack)
        }
        composer.compose { BackHandler(onBack = onBack as () -> Unit) }
        // The screen type sets the test tag, so deletion and recovery alerts are found under
        // different tags.
        val screen = if (deletion != null) ChatScreenType.DELETION_ALERT else ChatScreenType.RECOVERY_ALERT
        val content = composableLambda(
            composer,
            1770262441,
            true,
            app.notifications.AlertContent(colors, title, deletion, model, value, context, recovery, reason, busyState),
        )
        composer.compose {
            Surface(Modifier.fillMaxSize().testTag(screen.tag), color = colors.surfaceBase, content = content as @Composable () -> Unit)
        }
    } else {
        composer.skipToGroupEnd()
    }
    // Both the drawn and the skipped paths end here; the early returns above repeated this step.
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ -> RecoveryAlertHost(model, addEmail, c, updateChangedFlags(changed or 1)) }
    }
}
