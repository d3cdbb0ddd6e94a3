/*
 * Builds the device, sign-out and account-deletion parts of the settings screens directly against
 * the Composer. Each function opens a restart group and folds its arguments into a dirty bit set.
 * It then either runs its body or skips to the group end, and registers itself to rerun with the
 * same arguments. State sits in the composer's slot table and is read back with rememberedValue
 * strictly in call order, so the order of remember steps and the keys of the replace groups around
 * conditional parts must stay the same from pass to pass. DeviceDetailScreen shows one device with
 * SignOutStatus's dialogs stacked after it, and DeviceListItem draws each list row with its action
 * menu. ConfirmActionDialog and rememberCheckFlow put a PIN check in front of an action, and
 * ReauthDialog is emitted whenever their reauth flag is set.
 */
@file:JvmMultifileClass
@file:JvmName("SettingsScreensKt2")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings2

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.account2.BipePhoneMove
import app.camera.ServiceBridge
import app.dalbera.icons.ThreatLevel
import app.ui.LocalAppColors
import app.dalbera.ui.BipeColors
import app.dalbera.widgets.menuButtonSize
import app.chat.ColoredContent
import app.notifications.phoneMoveContent
import app.chat.SignOutDialogText
import app.common.StartEffect
import app.common.TargetText
import app.devices.DeviceRow
import app.dialogs.CheckDialogContent
import app.dialogs.DismissAndReset
import app.dialogs.ReauthDone
import app.home.ContextAction
import app.preferences.StateToggle
import app.recovery.compose
import chat.bipe.app.R
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CompletableDeferred
import org.json.JSONArray

/**
 * Top-level values are built once when the file's class loads and then shared by every
 * composition. Each pairs a lambda with a fixed integer that must stay distinct.
 */
// The header's action (DeviceHeader): a page that stands for a failure offers to try again.
val contentF10: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.bipe_app_retry)) }

// The cancel of the check dialog (ConfirmActionDialog).
val contentF13: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.bipe_app_cancel)) }

// Buttons that close what they sit in (their clicks set its state to false or null).
val contentF24: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.bipe_app_close)) }

val contentF29: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.bipe_app_close)) }

// The sign-out's dialogs (SignOutStatus): its cancel, its title while it runs and when it fails,
// the failure's text and its close.
val contentR08: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.bipe_app_cancel)) }

val contentG29: @Composable () -> Unit = { Text(stringResource(R.string.bipe_device_sign_out)) }

val contentR01: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.bipe_app_close)) }

val contentS00: @Composable () -> Unit = { Text(stringResource(R.string.bipe_device_sign_out)) }

val contentS01: @Composable () -> Unit = { Text(stringResource(R.string.bipe_error_generic)) }

// The close of a dismissable notice (DismissCallback).
val contentR09: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.bipe_app_close)) }

/**
 * Draws text in bodyMedium with the secondary text colour. The caller's bits are kept, and 4 is
 * added when text differs from the last pass or 2 when it is equal. For example, with an unchanged
 * text and changed = 0, dirty is 2, dirty and 3 equals 2, and the body may be skipped. A new text
 * gives dirty = 4, dirty and 3 = 0, and the body runs.
 */
fun SmallText(text: String, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(73140199)
    val dirty = changed or (if (composer.changed(text)) 4 else 2)
    if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
        val style = (composer.consume(LocalTypography) as Typography).bodyMedium
        val color = (composer.consume(LocalAppColors) as BipeColors).textSecondary
        composer.compose { Text(text, color = color, style = style) }
    } else {
        composer.skipToGroupEnd()
    }
    // On invalidation the scope calls this function again with the same arguments. Or-ing 1 into
    // changed sets bit 0, which shouldExecute receives as its second argument, so the rerun is not
    // skipped.
    composer.endRestartGroup()?.updateScope { c, _ -> SmallText(text, c, updateChangedFlags(changed or 1)) }
}

/**
 * Scans ThreatLevel.entries in declaration order and returns the first entry whose key equals the
 * row's iconKey. A key that no entry carries yields WARNING, so callers such as DeviceListItem and
 * DeviceHeader always get a level with an iconRes.
 */
fun findRiskLevel(d: DeviceRow): ThreatLevel {
    return ThreatLevel.entries.firstOrNull { it.key == d.iconKey } ?: ThreatLevel.WARNING
}

/**
 * Has no restart group of its own, so its slots live inside the caller's group and it recomposes
 * whenever the caller does. Returns a suspend function that shares one state with a dialog. The
 * dialog is composed only while that state holds a deferred.
 */
fun rememberCheckFlow(
    title: String,
    reason: String,
    promptTarget: ServiceBridge,
    check: suspend (String) -> Boolean,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
): suspend () -> Boolean {
    val empty = androidx.compose.runtime.Composer.Empty
    // First slot: the pending request. Null means no check is in progress, and any non-null
    // deferred makes the dialog below appear. The same state object is passed to CheckRequest at
    // the end.
    var pendingValue = composer.rememberedValue()
    if (pendingValue === empty) {
        pendingValue = mutableStateOf<CompletableDeferred<Boolean>?>(null)
        composer.updateRememberedValue(pendingValue)
    }
    val pending = pendingValue as androidx.compose.runtime.MutableState<CompletableDeferred<Boolean>?>
    // rememberUpdatedState keeps the newest check lambda reachable by dialog content that was
    // built earlier, so a caller that passes a fresh lambda each pass still gets it used.
    val currentCheck = composer.compose { rememberUpdatedState(check) }
    // Reading pending.value during composition subscribes the caller's scope, so storing or
    // clearing the deferred shows or hides the dialog on the next pass.
    val waiting = pending.value
    // The two branches use different group keys. The dismiss slot therefore exists only inside the
    // waiting branch, and the request slot read after endReplaceGroup keeps the same position
    // whichever branch ran.
    if (waiting == null) {
        composer.startReplaceGroup(305139091)
    } else {
        composer.startReplaceGroup(305139092)
        // The dismiss action is rebuilt whenever a different deferred instance is waiting, so it
        // never holds on to a request that has since been replaced.
        val waitingChanged = composer.changedInstance(waiting)
        var dismiss = composer.rememberedValue()
        if (waitingChanged || dismiss === empty) {
            dismiss = ContinuationActions(waiting, 2)
            composer.updateRememberedValue(dismiss)
        }
        val content = composableLambda(composer, 1508640661, true, CheckDialogContent(title, reason, promptTarget, currentCheck, waiting, 2))
        // usePlatformDefaultWidth = false lets the dialog content size itself instead of being
        // limited to the platform's default dialog width.
        composer.compose { Dialog(dismiss as () -> Unit, DialogProperties(usePlatformDefaultWidth = false), content as @Composable () -> Unit) }
    }
    composer.endReplaceGroup()
    // Built once and never replaced, so the function returned to the caller stays the same object
    // across passes and keeps pointing at the same pending state.
    var request = composer.rememberedValue()
    if (request === empty) {
        request = CheckRequest(pending, null, 0)
        composer.updateRememberedValue(request)
    }
    return request as suspend () -> Boolean
}

/**
 * Full-screen deletion dialog backed by five pieces of remembered state and a one-time check of
 * whether this is the only stored account. A second dialog for signing in again is emitted next to
 * it while reauth is true. The model uses bits 1-3 of the flags and onDismiss bits 4-6. 0x13 keeps
 * bits 0, 1 and 4, and 18 = 16 + 2 means both are unchanged and not forced.
 */
fun AccountDeletionDialog(
    model: SettingsModel,
    onDismiss: () -> Unit,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    composer.startRestartGroup(-1402230676)
    // An argument is compared here only when the caller left its slot at zero. If the caller
    // already put a known state in changed, that state is used as it is.
    var dirty = if ((changed and 6) == 0) changed or (if (composer.changedInstance(model)) 4 else 2) else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(onDismiss)) 32 else 16)
    }
    if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        val context = composer.consume(LocalContext) as Context
        val view = composer.consume(LocalView) as View
        val colors = composer.consume(LocalAppColors) as BipeColors
        // collectAsState subscribes this scope to accountState, so every new value recomposes the
        // dialog and the content built from it.
        val accountState = composer.compose { model.accountState.collectAsState() }
        val empty = androidx.compose.runtime.Composer.Empty
        // The coroutine scope is created on first composition and reused afterwards. It is handed
        // to the content together with the state holders below.
        var scopeValue = composer.rememberedValue()
        if (scopeValue === empty) {
            scopeValue = createCompositionCoroutineScope(EmptyCoroutineContext, composer)
            composer.updateRememberedValue(scopeValue)
        }
        val coroutineScope = scopeValue as kotlinx.coroutines.CoroutineScope
        // Five states follow in fixed order: step starting at DeletionIdle, busy false, text
        // empty, error null and reauth false. Each is created once. Adding or removing a remember
        // step before any of them would hand later reads the wrong slot.
        var stepValue = composer.rememberedValue()
        if (stepValue === empty) {
            stepValue = mutableStateOf<DeletionPhase>(DeletionIdle)
            composer.updateRememberedValue(stepValue)
        }
        val step = stepValue as androidx.compose.runtime.MutableState<DeletionPhase>
        var busyValue = composer.rememberedValue()
        if (busyValue === empty) {
            busyValue = mutableStateOf(false)
            composer.updateRememberedValue(busyValue)
        }
        val busy = busyValue as androidx.compose.runtime.MutableState<Boolean>
        var textValue = composer.rememberedValue()
        if (textValue === empty) {
            textValue = mutableStateOf("")
            composer.updateRememberedValue(textValue)
        }
        val text = textValue as androidx.compose.runtime.MutableState<String>
        var errorValue = composer.rememberedValue()
        if (errorValue === empty) {
            errorValue = mutableStateOf<String?>(null)
            composer.updateRememberedValue(errorValue)
        }
        val error = errorValue as androidx.compose.runtime.MutableState<String?>
        var reauthValue = composer.rememberedValue()
        if (reauthValue === empty) {
            reauthValue = mutableStateOf(false)
            composer.updateRememberedValue(reauthValue)
        }
        val reauth = reauthValue as androidx.compose.runtime.MutableState<Boolean>
        // Resolved in composition, so the text follows configuration changes such as a new locale.
        val ownerReason = composer.compose { stringResource(R.string.bipe_deletion_owner_reason) }
        // Computed only the first time the slot is empty and then kept for the life of this group,
        // so accounts added or removed while the dialog is open do not change it.
        var lastAccountValue = composer.rememberedValue()
        if (lastAccountValue === empty) {
            val sharedPreferences: SharedPreferences = context.getSharedPreferences("bipe_accounts", 0)
            var order: List<String>? = null
            // A missing key leaves order null, which counts as an empty list. For example, no
            // stored order or "[]" gives size 0, and one id gives size 1, so both make
            // isLastAccount true. Two ids give size 2 and false.
            val string = sharedPreferences.getString("order", null)
            if (string != null) {
                // The JSONArray constructor throws JSONException on text that is not a JSON array,
                // and nothing here catches it, so the exception leaves composition.
                val array = JSONArray(string)
                val length = array.length()
                val ids = ArrayList<String>(length)
                order = ids
                for (index in 0 until length) {
                    ids.add(array.getString(index))
                }
            }
            lastAccountValue = (order ?: emptyList()).size <= 1
            composer.updateRememberedValue(lastAccountValue)
        }
        val isLastAccount = lastAccountValue as Boolean
        // (dirty and 0x70) == 32 means onDismiss's slot, bits 4-6, holds the "different" value.
        // The dismiss action is then rebuilt around the new callback together with step.
        val dismissChanged = (dirty and 0x70) == 32
        var dismiss = composer.rememberedValue()
        if (dismissChanged || dismiss === empty) {
            dismiss = DismissAndReset(onDismiss, step, 3)
            composer.updateRememberedValue(dismiss)
        }
        // composableLambda keeps one lambda object under this key across passes and swaps in the
        // freshly built content block each time. The content receives every state holder above, so
        // it can read and write them directly.
        val content = composableLambda(composer, -1921854461, true,
                AccountDeletionContent(colors, coroutineScope, model, context, view, onDismiss, step, isLastAccount,
                    ownerReason, accountState, busy, text, error, reauth))
        composer.compose { Dialog(dismiss as () -> Unit, DialogProperties(usePlatformDefaultWidth = false), content as @Composable () -> Unit) }
        // Reading reauth here subscribes this scope. Setting it emits ReauthDialog after the
        // deletion dialog, and clearing it removes ReauthDialog again through the other group key.
        if (reauth.value as Boolean) {
            composer.startReplaceGroup(1076292952)
            // A new ServiceBridge is built from the model's session and api on every pass while
            // reauth is set; it is not remembered.
            val target = ServiceBridge(model.session, model.api)
            var done = composer.rememberedValue()
            if (done === empty) {
                done = StateToggle(reauth, 9)
                composer.updateRememberedValue(done)
            }
            // 48 is 0x30, which sets bits 4 and 5 in the slot of ReauthDialog's second parameter.
            // The first parameter's slot stays 0, so ReauthDialog compares the target itself.
            ReauthDialog(target, done as () -> Unit, composer, 48)
        } else {
            composer.startReplaceGroup(-1004992874)
        }
        composer.endReplaceGroup()
    } else {
        composer.skipToGroupEnd()
    }
    composer.endRestartGroup()?.updateScope { c, _ -> AccountDeletionDialog(model, onDismiss, c, updateChangedFlags(changed or 1)) }
}

/**
 * PIN prompt covering the screen. The keypad and a cancel button sit in one box, and ReauthDialog
 * is emitted outside the box while reauth is set. Six parameters each own a three-bit slot: title
 * bits 1-3, reason 4-6, promptTarget 7-9, check 10-12, onPass 13-15 and onCancel 16-18. For each,
 * "different" is 2 and "same" is 1, shifted into that slot, so a changed onCancel adds 131072 (2
 * shl 16).
 */
fun ConfirmActionDialog(
    title: String,
    reason: String,
    promptTarget: ServiceBridge,
    check: suspend (String) -> Boolean,
    onPass: () -> Unit,
    onCancel: () -> Unit,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    composer.startRestartGroup(2044187227)
    var dirty = if ((changed and 6) == 0) (if (composer.changed(title)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(reason)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(promptTarget)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changedInstance(check)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedInstance(onPass)) 16384 else 8192)
    }
    val flags = if ((0x30000 and changed) == 0) dirty or (if (composer.changedInstance(onCancel)) 131072 else 65536) else dirty
    // 0x12493 keeps bit 0 plus the low bit of each of the six slots. 74898 = 2 + 16 + 128 + 1024 +
    // 8192 + 65536, so the body is skipped only when all six arguments are unchanged and nothing
    // forces it.
    if (composer.shouldExecute((flags and 0x12493) != 74898, flags and 1)) {
        val context = composer.consume(LocalContext) as Context
        val view = composer.consume(LocalView) as View
        val empty = androidx.compose.runtime.Composer.Empty
        var scopeValue = composer.rememberedValue()
        if (scopeValue === empty) {
            scopeValue = createCompositionCoroutineScope(EmptyCoroutineContext, composer)
            composer.updateRememberedValue(scopeValue)
        }
        val coroutineScope = scopeValue as kotlinx.coroutines.CoroutineScope
        // pin, error, busy, failed and reauth are created once in this order. CheckSubmit,
        // StateToggle and ReauthDone below receive these same objects, so writes made by those
        // actions show up here.
        var pinValue = composer.rememberedValue()
        if (pinValue === empty) {
            pinValue = mutableStateOf("")
            composer.updateRememberedValue(pinValue)
        }
        val pin = pinValue as androidx.compose.runtime.MutableState<String>
        var errorValue = composer.rememberedValue()
        if (errorValue === empty) {
            errorValue = mutableStateOf<String?>(null)
            composer.updateRememberedValue(errorValue)
        }
        val error = errorValue as androidx.compose.runtime.MutableState<String?>
        var busyValue = composer.rememberedValue()
        if (busyValue === empty) {
            busyValue = mutableStateOf(false)
            composer.updateRememberedValue(busyValue)
        }
        val busy = busyValue as androidx.compose.runtime.MutableState<Boolean>
        var failedValue = composer.rememberedValue()
        if (failedValue === empty) {
            failedValue = mutableStateOf(false)
            composer.updateRememberedValue(failedValue)
        }
        val failed = failedValue as androidx.compose.runtime.MutableState<Boolean>
        var reauthValue = composer.rememberedValue()
        if (reauthValue === empty) {
            reauthValue = mutableStateOf(false)
            composer.updateRememberedValue(reauthValue)
        }
        val reauth = reauthValue as androidx.compose.runtime.MutableState<Boolean>
        // Back calls onCancel only while no check is running. While busy is true the handler is
        // disabled, so back does not reach onCancel.
        composer.compose { BackHandler(!(busy.value as Boolean), onCancel) }
        val fill = Modifier.fillMaxSize()
        // Emits the box layout node that hosts the form.
        val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
        // The composite key hash is stored in a slot and pushed to the node only when the node is
        // new or the hash differs from the stored one, which avoids rewriting it on every pass.
        val hashCode = composer.compositeKeyHashCode.hashCode()
        val localMap = composer.currentCompositionLocalMap
        val nodeModifier = composer.materialize(fill)
        val factory = ComposeUiNode.Constructor
        // Node sequence: start a reusable node, create it on first insertion or reuse it
        // afterwards, set measure policy, locals, hash and modifier, emit the children, and close
        // with the matching endNode further down. A start without its end would attach every later
        // node to the wrong parent.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != hashCode) {
            composer.updateRememberedValue(hashCode); composer.apply(hashCode, setHash)
        }
        Updater<ComposeUiNode>(composer).set(nodeModifier, ComposeUiNode.SetModifier)
        // These reads during composition subscribe the whole dialog scope, so each key press that
        // changes pin recomposes the dialog.
        val pinText = pin.value as String
        val errorText = error.value as String?
        val isBusy = busy.value as Boolean
        var forgotValue = composer.rememberedValue()
        if (forgotValue === empty) {
            // Built once around reauth and passed as the keypad's forgot action. Whatever it does
            // to reauth decides whether ReauthDialog appears below.
            forgotValue = StateToggle(reauth, 10)
            composer.updateRememberedValue(forgotValue)
        }
        val onForgot = forgotValue as () -> Unit
        // (flags and 0xe000) == 16384 means onPass's slot holds "different" (2 shl 13). Together
        // with a new scope, check, view or context, this rebuilds the submit action so it never
        // keeps stale references.
        val submitChanged = ((flags and 0xe000) == 16384) or
            (composer.changedInstance(coroutineScope) or composer.changedInstance(check) or composer.changedInstance(view)) or composer.changedInstance(context)
        var submitValue = composer.rememberedValue()
        if (submitChanged || submitValue === empty) {
            val submit = CheckSubmit(coroutineScope, busy, failed, pin, error, check, view, onPass, context, 0)
            composer.updateRememberedValue(submit)
            submitValue = submit
        }
        val onSubmit = submitValue as (String) -> Unit
        var clearValue = composer.rememberedValue()
        if (clearValue === empty) {
            // Built once around pin and handed to the keypad as its last argument.
            clearValue = StateToggle(pin, 11)
            composer.updateRememberedValue(clearValue)
        }
        composer.compose {
            showPinKeypad(title, pinText, Modifier, reason, errorText, isBusy, null, onForgot, onSubmit, clearValue as () -> Unit)
        }
        // Disabled while busy, matching the back handler above, so a running check cannot be
        // cancelled from either path.
        val enabled = !(busy.value as Boolean)
        // Emitted after the keypad in a TopStart box, so the button is drawn over the keypad at
        // the top-left corner, inset by the system bars and 8 dp.
        composer.compose { TextButton(onCancel, Modifier.systemBarsPadding().padding(8f.dp), enabled, content = contentF13) }
        // Closes the box. ReauthDialog below is emitted outside it and does not take part in the
        // box layout.
        composer.endNode()
        if (reauth.value as Boolean) {
            composer.startReplaceGroup(43084343)
            var done = composer.rememberedValue()
            if (done === empty) {
                // Built once around reauth and failed, so closing the sign-in dialog can update
                // both flags the PIN form reads.
                done = ReauthDone(reauth, failed, 1)
                composer.updateRememberedValue(done)
            }
            // (flags shr 6) and 0xe moves promptTarget's slot, bits 7-9, down to bits 1-3, the
            // first slot of ReauthDialog. For example, a changed promptTarget puts 256 in flags,
            // which becomes 4, so ReauthDialog knows its target changed without comparing again.
            ReauthDialog(promptTarget, done as () -> Unit, composer, ((flags shr 6) and 0xe) or 0x30)
        } else {
            composer.startReplaceGroup(38456167)
        }
        composer.endReplaceGroup()
    } else {
        composer.skipToGroupEnd()
    }
    composer.endRestartGroup()?.updateScope { c, _ -> ConfirmActionDialog(title, reason, promptTarget, check, onPass, onCancel, c, updateChangedFlags(changed or 1)) }
}

/**
 * Row of a single-choice list: a weighted box holds a SettingsRow, and a check icon follows only
 * for the selected entry. label and selected are compared on every call, whatever changed says,
 * while onClick is compared only when the caller left its slot at zero.
 */
fun SelectableRow(
    label: String,
    selected: Boolean,
    onClick: (() -> Unit)?,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    composer.startRestartGroup(433292090)
    var dirty = (if (composer.changed(label)) 4 else 2) or changed or (if (composer.changed(selected)) 32 else 16)
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(onClick)) 256 else 128)
    }
    if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
        val centerVertically = Alignment.CenterVertically
        val rowPolicy = composer.compose { rowMeasurePolicy(Arrangement.Start, centerVertically) }
        val hashCode = composer.compositeKeyHashCode.hashCode()
        val localMap = composer.currentCompositionLocalMap
        val modifierCompanion = Modifier
        val nodeModifier = composer.materialize(modifierCompanion)
        val factory = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
        val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(composer).set(localMap, setLocalMap)
        val setHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != hashCode) {
            composer.updateRememberedValue(hashCode); composer.apply(hashCode, setHash)
        }
        val setModifier = ComposeUiNode.SetModifier
        Updater<ComposeUiNode>(composer).set(nodeModifier, setModifier)
        // weight(1, fill = true) gives the box all the width left after the check icon, so labels
        // line up whether or not the icon is shown.
        val weight = with(RowScopeInstance) { Modifier.weight(1.0f, true) }
        val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
        val boxHashCode = composer.compositeKeyHashCode.hashCode()
        val boxLocalMap = composer.currentCompositionLocalMap
        val boxModifier = composer.materialize(weight)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(boxLocalMap, setLocalMap)
        if (composer.inserting || composer.rememberedValue() != boxHashCode) {
            composer.updateRememberedValue(boxHashCode); composer.apply(boxHashCode, setHash)
        }
        Updater<ComposeUiNode>(composer).set(boxModifier, setModifier)
        val isSelected: Boolean = selected
        // The dirty bits are moved into SettingsRow's flags by slot. label's bits 1-3 stay in
        // place as the first parameter. Shifting by 21 moves selected's bits 4-6 to bits 25-27,
        // the ninth parameter, and onClick's bits 7-9 to bits 28-30, the tenth parameter.
        val shifted = dirty shl 21
        SettingsRow(label, null, null, null, null, null, false, false, isSelected, onClick, composer,
            (dirty and 0xe) or (0xe000000 and shifted) or (shifted and 0x70000000), 254)
        composer.endNode()
        // The icon is emitted after the box closes, so it is a sibling inside the row. Each branch
        // has its own group key, so toggling selection replaces only this group.
        if (selected) {
            composer.startReplaceGroup(8659639)
            val check = composer.compose { painterResource(R.drawable.phosphor_check) }
            val tint = (composer.consume(LocalAppColors) as BipeColors).accent
            composer.compose { Icon(check, null, modifierCompanion.padding(end = 16f.dp).size(18f.dp), tint) }
        } else {
            composer.startReplaceGroup(2486764)
        }
        composer.endReplaceGroup()
        composer.endNode()
    } else {
        composer.skipToGroupEnd()
    }
    composer.endRestartGroup()?.updateScope { c, _ -> SelectableRow(label, selected, onClick, c, updateChangedFlags(changed or 1)) }
}

/**
 * One device's detail page. A name editor is keyed to the device id, and a lazy-list content block
 * is rebuilt when any input it captures changes. The page is shown through SettingsScreen, and
 * SignOutStatus is emitted after it so its dialogs are composed last. model uses flag bits 1-3,
 * state 4-6, device 7-9 and onChanged 10-12. 0x493 with 1170 = 2 + 16 + 128 + 1024 skips only when
 * all four are unchanged.
 */
fun DeviceDetailScreen(
    model: StateModel,
    state: ErrorPolicy,
    device: DeviceRow,
    onChanged: (String) -> Unit,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    // Read before the restart group, so it is evaluated on every call, even one that ends up
    // skipping.
    val settings = model.settings
    composer.startRestartGroup(-1145891780)
    var dirty = if ((changed and 6) == 0) (if (composer.changedInstance(model)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(state)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(device)) 256 else 128)
    }
    val flags = if ((changed and 0xc00) == 0) dirty or (if (composer.changedInstance(onChanged)) 2048 else 1024) else dirty
    if (composer.shouldExecute((flags and 0x493) != 1170, flags and 1)) {
        val context = composer.consume(LocalContext) as Context
        val view = composer.consume(LocalView) as View
        val empty = androidx.compose.runtime.Composer.Empty
        var scopeValue = composer.rememberedValue()
        if (scopeValue === empty) {
            scopeValue = createCompositionCoroutineScope(EmptyCoroutineContext, composer)
            composer.updateRememberedValue(scopeValue)
        }
        val coroutineScope = scopeValue as kotlinx.coroutines.CoroutineScope
        val colors = composer.consume(LocalAppColors) as BipeColors
        val accountState = composer.compose { settings.accountState.collectAsState() }
        val noName = composer.compose { stringResource(R.string.bipe_dm_no_name) }
        // The editor is rebuilt only when device.id changes. A new device therefore gets a fresh
        // editor, while the same device keeps its editor across passes. The placeholder name is
        // captured at creation and is not refreshed until the id changes.
        val idChanged = composer.changed(device.id)
        var editorValue = composer.rememberedValue()
        if (idChanged || editorValue === empty) {
            editorValue = DeviceNameEditor(noName, coroutineScope, settings.client)
            composer.updateRememberedValue(editorValue)
        }
        val editor = editorValue as DeviceNameEditor
        // Only rows whose kind is "assistant" start the editor's effect. Other devices get an
        // empty group under their own key.
        if (device.kind == "assistant") {
            composer.startReplaceGroup(-1690354101)
            val editorChanged = composer.changedInstance(editor)
            var start = composer.rememberedValue()
            if (editorChanged || start === empty) {
                start = StartEffect(editor, null, 8)
                composer.updateRememberedValue(start)
            }
            // LaunchedEffect is keyed on the editor, so a new editor, after an id change, cancels
            // the running effect and starts one for the new instance.
            composer.compose { LaunchedEffect(editor, start as suspend kotlinx.coroutines.CoroutineScope.() -> Unit) }
        } else {
            composer.startReplaceGroup(-880346010)
        }
        composer.endReplaceGroup()
        // Subscribes to the editor's name flow. A new editor instance yields a new state object,
        // which also triggers the content rebuild below.
        val nameState = composer.compose { editor.name.collectAsState() }
        // Back and close go through separate DeviceDetailActions instances, 1 and 2, and each is
        // rebuilt only when the model instance changes.
        val backChanged = composer.changedInstance(model)
        var back = composer.rememberedValue()
        if (backChanged || back === empty) {
            back = DeviceDetailActions(model, 1)
            composer.updateRememberedValue(back)
        }
        composer.compose { BackHandler(onBack = back as () -> Unit) }
        val title: String
        // The current device is titled with the "this device" string; any other device uses its
        // own title from the context.
        if (device.isCurrent) {
            composer.startReplaceGroup(-1690348563)
            title = composer.compose { stringResource(R.string.bipe_devices_this_device) }
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-1690346710)
            composer.endReplaceGroup()
            title = device.title(context)
        }
        val closeChanged = composer.changedInstance(model)
        var close = composer.rememberedValue()
        if (closeChanged || close === empty) {
            close = DeviceDetailActions(model, 2)
            composer.updateRememberedValue(close)
        }
        val onClose = close as () -> Unit
        // The content block captures eleven inputs and is rebuilt when any of them changes. (flags
        // and 0x1c00) == 2048 is the case where onChanged's slot, bits 10-12, holds "different".
        val contentChanged = composer.changedInstance(device) or composer.changed(colors) or composer.changedInstance(context) or composer.changedInstance(state) or
            composer.changedInstance(model) or composer.changedInstance(view) or composer.changed(accountState) or composer.changedInstance(coroutineScope) or
            composer.changed(nameState) or composer.changedInstance(editor) or ((flags and 0x1c00) == 2048)
        var contentValue = composer.rememberedValue()
        if (contentChanged || contentValue === empty) {
            val content = DeviceDetailContent(device, editor, onChanged, colors, context, state, model, view,
                coroutineScope, accountState, nameState)
            composer.updateRememberedValue(content)
            contentValue = content
        }
        SettingsScreen(title, "device-detail", onClose, contentValue as androidx.compose.foundation.lazy.LazyListScope.() -> Unit, composer, 0)
        // flags and 0xe passes model's slot unchanged as SignOutStatus's first and only parameter
        // slot.
        SignOutStatus(model, composer, flags and 0xe)
    } else {
        composer.skipToGroupEnd()
    }
    composer.endRestartGroup()?.updateScope { c, _ -> DeviceDetailScreen(model, state, device, onChanged, c, updateChangedFlags(changed or 1)) }
}

/**
 * One row in the device list. It shows a risk icon, a text column with label, name, subtitle, meta
 * and warning, an optional action menu, and a divider below. All three arguments are compared on
 * every call. 0x93 with 146 = 2 + 16 + 128 skips only when device, detail and model are all
 * unchanged.
 */
fun DeviceListItem(
    device: DeviceRow,
    detail: String,
    model: StateModel,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    // Read before the group and used for both the icon tint and the warning line.
    val unverified = device.isUnverified
    composer.startRestartGroup(115811328)
    val dirty = changed or (if (composer.changedInstance(device)) 4 else 2) or (if (composer.changed(detail)) 32 else 16) or
        (if (composer.changedInstance(model)) 256 else 128)
    if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
        val context = composer.consume(LocalContext) as Context
        val colors = composer.consume(LocalAppColors) as BipeColors
        val empty = androidx.compose.runtime.Composer.Empty
        // The menu state is remembered before the conditional menu group, so its slot does not
        // move when hasActions flips between passes.
        var menuValue = composer.rememberedValue()
        if (menuValue === empty) {
            menuValue = mutableStateOf(false)
            composer.updateRememberedValue(menuValue)
        }
        val menuOpen = menuValue as androidx.compose.runtime.MutableState<Boolean>
        val modifierCompanion = Modifier
        val fullWidth = modifierCompanion.fillMaxWidth(1.0f)
        // The click action is rebuilt when the model or device instance changes, so a tap always
        // acts on the row as currently shown.
        val clickChanged = composer.changedInstance(model) or composer.changedInstance(device)
        var click = composer.rememberedValue()
        if (clickChanged || click === empty) {
            click = DeviceRowClick(model, device, 0)
            composer.updateRememberedValue(click)
        }
        val clickable = fullWidth.clickable(onClick = click as () -> Unit)
        val horizontal = 16f
        val vertical = 12f
        // Padding is start 16, top 12, end 4 and bottom 12 dp. The small end padding leaves room
        // for the menu button's own touch area.
        val padded = clickable.padding(horizontal.dp, vertical.dp, 4f.dp, vertical.dp)
        val centerVertically = Alignment.CenterVertically
        // The same 12 dp value also spaces the icon, the text column and the menu.
        val rowPolicy = composer.compose { rowMeasurePolicy(Arrangement.spacedBy(vertical.dp), centerVertically) }
        val hashCode = composer.compositeKeyHashCode.hashCode()
        val localMap = composer.currentCompositionLocalMap
        val nodeModifier = composer.materialize(padded)
        val factory = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
        val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(composer).set(localMap, setLocalMap)
        val setHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != hashCode) {
            composer.updateRememberedValue(hashCode); composer.apply(hashCode, setHash)
        }
        val setModifier = ComposeUiNode.SetModifier
        Updater<ComposeUiNode>(composer).set(nodeModifier, setModifier)
        val icon = composer.compose { painterResource(findRiskLevel(device).iconRes) }
        // Unverified devices get the danger colour and all others the accent colour. The icon
        // shape comes from findRiskLevel, which falls back to WARNING.
        val tint = if (unverified) colors.danger else colors.accent
        composer.compose { Icon(icon, null, modifierCompanion.size(22f.dp), tint) }
        // The weighted column takes the width left after the 22 dp icon and the optional menu, so
        // long names wrap instead of pushing the menu away.
        val weight = with(RowScopeInstance) { Modifier.weight(1.0f, true) }
        val columnPolicy = composer.compose { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
        val columnHashCode = composer.compositeKeyHashCode.hashCode()
        val columnLocalMap = composer.currentCompositionLocalMap
        val columnModifier = composer.materialize(weight)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(columnLocalMap, setLocalMap)
        if (composer.inserting || composer.rememberedValue() != columnHashCode) {
            composer.updateRememberedValue(columnHashCode); composer.apply(columnHashCode, setHash)
        }
        Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)
        // The "this device" label appears above the name only for the current device. Other rows
        // get an empty group whose key is shared with the other empty branches below.
        if (device.isCurrent) {
            composer.startReplaceGroup(-681048604)
            val thisDevice = composer.compose { stringResource(R.string.bipe_devices_this_device) }
            val labelStyle = (composer.consume(LocalTypography) as Typography).labelMedium
            val fontWeight = FontWeight.SemiBold
            composer.compose { Text(thisDevice, color = colors.accent, fontWeight = fontWeight, style = labelStyle) }
        } else {
            composer.startReplaceGroup(-697418712)
        }
        composer.endReplaceGroup()
        val name = device.title(context)
        val typography = LocalTypography
        val nameStyle = (composer.consume(typography) as Typography).bodyLarge
        composer.compose { Text(name, color = colors.textPrimary, style = nameStyle) }
        val subtitle = deviceSubtitle(context, device)
        val subtitleStyle = (composer.consume(typography) as Typography).bodyMedium
        composer.compose { Text(subtitle, color = colors.textSecondary, style = subtitleStyle) }
        // listOfNotNull drops only a null lastUsedText, while detail is always kept, and the parts
        // are joined with a spaced middle dot. For example, "x" and "y" give "x · y". meta is
        // empty only when lastUsedText returns null and detail is empty.
        val meta = listOfNotNull(lastUsedText(context, device), detail).joinToString(" \u00b7 ")
        if (meta.length > 0) {
            composer.startReplaceGroup(-680441035)
            val metaStyle = (composer.consume(typography) as Typography).bodyMedium
            composer.compose { Text(meta, color = colors.textSecondary, style = metaStyle) }
        } else {
            composer.startReplaceGroup(-697418712)
        }
        composer.endReplaceGroup()
        // Unverified devices get an extra warning line in the danger colour in bodySmall.
        if (unverified) {
            composer.startReplaceGroup(-680309471)
            val warning = composer.compose { stringResource(R.string.bipe_devices_unknown_warning) }
            val warningStyle = (composer.consume(typography) as Typography).bodySmall
            composer.compose { Text(warning, color = colors.danger, style = warningStyle) }
        } else {
            composer.startReplaceGroup(-697418712)
        }
        composer.endReplaceGroup()
        composer.endNode()
        // The menu box and its button are emitted only for rows with actions. Without actions the
        // row ends after the text column.
        if (device.hasActions) {
            composer.startReplaceGroup(522155501)
            val menuPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val menuHashCode = composer.compositeKeyHashCode.hashCode()
            val menuLocalMap = composer.currentCompositionLocalMap
            val menuModifier = composer.materialize(modifierCompanion)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(menuPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(menuLocalMap, setLocalMap)
            if (composer.inserting || composer.rememberedValue() != menuHashCode) {
                composer.updateRememberedValue(menuHashCode); composer.apply(menuHashCode, setHash)
            }
            Updater<ComposeUiNode>(composer).set(menuModifier, setModifier)
            // Open and close actions are each built once around menuOpen. The DropdownMenu is
            // expanded from the current menuOpen value read here.
            var open = composer.rememberedValue()
            if (open === empty) {
                open = StateToggle(menuOpen, 19)
                composer.updateRememberedValue(open)
            }
            val menuIcon = composableLambda(composer, -1276645214, true, ColoredContent(colors, 12))
            composer.compose { IconButton(open as () -> Unit, menuButtonSize(modifierCompanion), content = menuIcon as @Composable () -> Unit) }
            val expanded = menuOpen.value as Boolean
            var close = composer.rememberedValue()
            if (close === empty) {
                close = StateToggle(menuOpen, 20)
                composer.updateRememberedValue(close)
            }
            // A new DeviceMenuContent is built on every pass with the current model, device,
            // colours and menuOpen.
            val menuContent = DeviceMenuContent(model, device, colors, menuOpen)
            composer.compose { DropdownMenu(expanded, close as () -> Unit, content = menuContent as @Composable ColumnScope.() -> Unit) }
            composer.endNode()
        } else {
            composer.startReplaceGroup(504835646)
        }
        composer.endReplaceGroup()
        // Closes the row. The divider is emitted afterwards as a sibling below the row and is
        // inset 16 dp from the start, matching the row's start padding.
        composer.endNode()
        val dividerColor = colors.divider
        composer.compose { HorizontalDivider(modifierCompanion.padding(start = horizontal.dp), color = dividerColor) }
    } else {
        composer.skipToGroupEnd()
    }
    composer.endRestartGroup()?.updateScope { c, _ -> DeviceListItem(device, detail, model, c, updateChangedFlags(changed or 1)) }
}

/**
 * Small secondary-coloured label in bodySmall, padded 16 dp horizontally and 6 dp vertically. It
 * is skipped when the title is unchanged and nothing forces a run.
 */
fun SectionHeader(title: String, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.startRestartGroup(1500449802)
    val dirty = changed or (if (composer.changed(title)) 4 else 2)
    if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
        val style = (composer.consume(LocalTypography) as Typography).bodySmall
        val color = (composer.consume(LocalAppColors) as BipeColors).textSecondary
        composer.compose { Text(title, Modifier.padding(16f.dp, 6f.dp), color, style = style) }
    } else {
        composer.skipToGroupEnd()
    }
    composer.endRestartGroup()?.updateScope { c, _ -> SectionHeader(title, c, updateChangedFlags(changed or 1)) }
}

/**
 * Emits the sign-out dialog that matches the collected state. The confirm dialog needs a target
 * and the IDLE phase. The progress dialog shows in LOADING and the error dialog in FAILED.
 * signOutPhase is a single field checked against three distinct values, so at most one dialog is
 * composed in any pass.
 */
fun SignOutStatus(
    model: StateModel,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    composer.startRestartGroup(1174932828)
    val dirty = if ((changed and 6) == 0) changed or (if (composer.changedInstance(model)) 4 else 2) else changed
    if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
        val context = composer.consume(LocalContext) as Context
        // Collecting model.state subscribes this scope, so every state change recomposes it and
        // re-evaluates which dialog to show.
        val state = composer.compose { model.state.collectAsState() }
        val colors = composer.consume(LocalAppColors) as BipeColors
        val target = (state.value as ErrorPolicy).signOutTarget
        val empty = androidx.compose.runtime.Composer.Empty
        if (target != null && (state.value as ErrorPolicy).signOutPhase == SignOutPhase.IDLE) {
            composer.startReplaceGroup(-1559247565)
            // everywhere is true only when the target is the SignOutEverywhere value. It is handed
            // to the confirm and text lambdas.
            val everywhere = target == SignOutEverywhere
            val modelChanged = composer.changedInstance(model)
            // The reference to cancelSignOut is remembered until the model instance changes, so
            // AlertDialog gets the same function object on each pass.
            var cancel = composer.rememberedValue()
            if (modelChanged || cancel === empty) {
                cancel = model::cancelSignOut
                composer.updateRememberedValue(cancel)
            }
            // Four lambdas, each stored under its own key, fill the confirm, dismiss, title and
            // text slots of the dialog.
            val confirm = composableLambda(composer, -1394253841, true, SignOutDialogText(model, context, everywhere, colors))
            val dismiss = composableLambda(composer, -1823912147, true, SignOutDialogParts(model, 0))
            val title = composableLambda(composer, 2041396843, true, TargetText(18, target, context))
            val text = composableLambda(composer, 1826567690, true, SignOutConfirmButton(everywhere, 0, 0.toByte()))
            composer.compose {
                AlertDialog(cancel as () -> Unit, confirm as @Composable () -> Unit, dismissButton = dismiss as @Composable () -> Unit,
                    title = title as @Composable () -> Unit, text = text as @Composable () -> Unit)
            }
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-1571636250)
            composer.endReplaceGroup()
        }
        if ((state.value as ErrorPolicy).signOutPhase == SignOutPhase.LOADING) {
            composer.startReplaceGroup(-1557974426)
            // The no-op dismiss is remembered once, so taps outside the dialog and back presses do
            // nothing while sign-out runs. The confirm slot is an empty lambda.
            var noDismiss = composer.rememberedValue()
            if (noDismiss === empty) {
                noDismiss = {}
                composer.updateRememberedValue(noDismiss)
            }
            val progress = composableLambda(composer, 1964485697, true, ColoredContent(colors, 14))
            composer.compose { AlertDialog(noDismiss as () -> Unit, {}, title = contentG29, text = progress as @Composable () -> Unit) }
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-1571636250)
            composer.endReplaceGroup()
        }
        if ((state.value as ErrorPolicy).signOutPhase == SignOutPhase.FAILED) {
            composer.startReplaceGroup(-1557420983)
            // The failed dialog reuses cancelSignOut as its dismiss action, so dismissing it
            // clears the sign-out the same way cancelling the confirm dialog does.
            val modelChanged = composer.changedInstance(model)
            var cancel = composer.rememberedValue()
            if (modelChanged || cancel === empty) {
                cancel = model::cancelSignOut
                composer.updateRememberedValue(cancel)
            }
            val close = composableLambda(composer, -353032025, true, SignOutDialogParts(model, 1))
            composer.compose { AlertDialog(cancel as () -> Unit, close as @Composable () -> Unit, title = contentS00, text = contentS01) }
        } else {
            composer.startReplaceGroup(-1571636250)
        }
        composer.endReplaceGroup()
    } else {
        composer.skipToGroupEnd()
    }
    composer.endRestartGroup()?.updateScope { c, _ -> SignOutStatus(model, c, updateChangedFlags(changed or 1)) }
}

/**
 * Centred full-screen column with an icon, a title and a full-width button labelled by contentF10
 * that calls onAction. title uses flag bits 1-3 and onAction bits 7-9. icon is never compared
 * here; its slot, bits 4-6, comes only from changed, so the body is skipped only if the caller
 * marks it unchanged.
 */
fun DeviceHeader(
    changed: Int,
    title: String,
    composer: androidx.compose.runtime.Composer,
    icon: ThreatLevel,
    onAction: () -> Unit,
) {
    composer.startRestartGroup(-1563455304)
    val dirty = changed or (if (composer.changed(title)) 4 else 2) or (if (composer.changedInstance(onAction)) 256 else 128)
    if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
        val colors = composer.consume(LocalAppColors) as BipeColors
        // The column fills the screen inside the system bars with 24 dp on every side.
        val padded = Modifier.fillMaxSize().systemBarsPadding().padding(24f.dp)
        val centerHorizontally = Alignment.CenterHorizontally
        // Children are 16 dp apart and the group is centred vertically and horizontally.
        val columnPolicy = composer.compose { columnMeasurePolicy(Arrangement.spacedBy(16f.dp, Alignment.CenterVertically), centerHorizontally) }
        val hashCode = composer.compositeKeyHashCode.hashCode()
        val localMap = composer.currentCompositionLocalMap
        val nodeModifier = composer.materialize(padded)
        val factory = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != hashCode) {
            composer.updateRememberedValue(hashCode); composer.apply(hashCode, setHash)
        }
        Updater<ComposeUiNode>(composer).set(nodeModifier, ComposeUiNode.SetModifier)
        val painter = composer.compose { painterResource(icon.iconRes) }
        val tint = colors.accent
        val modifierCompanion = Modifier
        composer.compose { Icon(painter, null, modifierCompanion.size(48f.dp), tint) }
        composer.compose { Text(title, color = colors.textPrimary, textAlign = TextAlign.Center) }
        // The 8 dp spacer sits between two 16 dp gaps, so the button ends up 16 + 8 + 16 = 40 dp
        // below the title.
        composer.compose { androidx.compose.foundation.layout.Spacer(modifierCompanion.size(8f.dp)) }
        composer.compose { app.ui.buttons.PrimaryButton(onAction, modifierCompanion.fillMaxWidth(1.0f), content = contentF10) }
        composer.endNode()
    } else {
        composer.skipToGroupEnd()
    }
    // changed is the first parameter here, so the rerun passes the forced flags in that position.
    composer.endRestartGroup()?.updateScope { c, _ -> DeviceHeader(updateChangedFlags(changed or 1), title, c, icon, onAction) }
}

/**
 * Warning card about the system's theft protection. An outer column holds a padded text column
 * with title, body and settings path, and an action row below. There are no compared arguments, so
 * a call with changed = 0 lets the composer skip it, and any nonzero changed makes it run.
 */
fun OsTheftWarning(changed: Int, composer: androidx.compose.runtime.Composer) {
    composer.startRestartGroup(-1941854296)
    if (composer.shouldExecute(changed != 0, changed and 1)) {
        val context = composer.consume(LocalContext) as Context
        val colors = composer.consume(LocalAppColors) as BipeColors
        val top = Arrangement.Top
        val start = Alignment.Start
        val columnPolicy = composer.compose { columnMeasurePolicy(top, start) }
        val hashCode = composer.compositeKeyHashCode.hashCode()
        val localMap = composer.currentCompositionLocalMap
        val modifierCompanion = Modifier
        val nodeModifier = composer.materialize(modifierCompanion)
        val factory = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
        val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(composer).set(localMap, setLocalMap)
        val setHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != hashCode) {
            composer.updateRememberedValue(hashCode); composer.apply(hashCode, setHash)
        }
        val setModifier = ComposeUiNode.SetModifier
        Updater<ComposeUiNode>(composer).set(nodeModifier, setModifier)
        val padding = 16f
        // Padded 16 dp at start, top and end with none at the bottom, so the action row follows
        // the text directly.
        val padded = modifierCompanion.padding(padding.dp, padding.dp, padding.dp, 0.0f.dp)
        // Title, body and path are spaced 4 dp apart.
        val textPolicy = composer.compose { columnMeasurePolicy(Arrangement.spacedBy(4f.dp), start) }
        val textHashCode = composer.compositeKeyHashCode.hashCode()
        val textLocalMap = composer.currentCompositionLocalMap
        val textModifier = composer.materialize(padded)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(textPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(textLocalMap, setLocalMap)
        if (composer.inserting || composer.rememberedValue() != textHashCode) {
            composer.updateRememberedValue(textHashCode); composer.apply(textHashCode, setHash)
        }
        Updater<ComposeUiNode>(composer).set(textModifier, setModifier)
        val title = composer.compose { stringResource(R.string.bipe_os_theft_row_title) }
        val typography = LocalTypography
        val titleStyle = (composer.consume(typography) as Typography).titleMedium
        composer.compose { Text(title, color = colors.textPrimary, style = titleStyle) }
        val body = composer.compose { stringResource(R.string.bipe_os_theft_row_body) }
        val bodyStyle = (composer.consume(typography) as Typography).bodyMedium
        composer.compose { Text(body, color = colors.textSecondary, style = bodyStyle) }
        // Samsung devices keep the theft protection setting under a different path.
        val path = composer.compose { stringResource(if (Build.MANUFACTURER.equals("samsung", ignoreCase = true)) R.string.bipe_os_theft_path_samsung
        else R.string.bipe_os_theft_path_android) }
        val pathStyle = (composer.consume(typography) as Typography).bodyMedium
        composer.compose { Text(path, color = colors.textSecondary, style = pathStyle) }
        composer.endNode()
        val action = composer.compose { stringResource(R.string.bipe_os_theft_action) }
        val actionColor: Color? = colors.accent
        // The action is rebuilt only when the context instance changes. ContextAction receives
        // that context.
        val contextChanged = composer.changedInstance(context)
        var open = composer.rememberedValue()
        if (contextChanged || open === androidx.compose.runtime.Composer.Empty) {
            open = ContextAction(context, 9)
            composer.updateRememberedValue(open)
        }
        // The action row's label is drawn in the accent colour; the other optional SettingsRow
        // arguments are left empty.
        SettingsRow(action, null, null, null, actionColor, null, false, false, null, open as () -> Unit, composer, 0, 494)
        // Closes the outer column that was opened before the text column.
        composer.endNode()
    } else {
        composer.skipToGroupEnd()
    }
    composer.endRestartGroup()?.updateScope { c, _ -> OsTheftWarning(updateChangedFlags(changed or 1), c) }
}

/**
 * Card for a phone move with a block action. All three arguments are compared on every call. 0x93
 * with 146 skips the body only when move, blocking and onBlock are all unchanged and nothing
 * forces a run.
 */
fun BlockActionRow(
    move: BipePhoneMove,
    blocking: Boolean,
    onBlock: () -> Unit,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    composer.startRestartGroup(921873872)
    val dirty = changed or (if (composer.changedInstance(move)) 4 else 2) or (if (composer.changed(blocking)) 32 else 16) or
        (if (composer.changedInstance(onBlock)) 256 else 128)
    if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
        val context = composer.consume(LocalContext) as Context
        val colors = composer.consume(LocalAppColors) as BipeColors
        val background = colors.infoCardBackground
        // The card body gets move, context, colours, onBlock and blocking, so the blocking flag
        // reaches the content each pass.
        val card = composableLambda(composer, -985472789, true, phoneMoveContent(move, context, colors, onBlock, blocking))
        // A full-width surface padded 16 dp horizontally and 8 dp vertically, filled with the info
        // card background colour.
        composer.compose { Surface(Modifier.fillMaxWidth(1.0f).padding(16f.dp, 8f.dp), color = background, content = card as @Composable () -> Unit) }
    } else {
        composer.skipToGroupEnd()
    }
    composer.endRestartGroup()?.updateScope { c, _ -> BlockActionRow(move, blocking, onBlock, c, updateChangedFlags(changed or 1)) }
}
