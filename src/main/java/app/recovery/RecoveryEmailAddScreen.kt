/*
 * Shows the screen for adding or replacing the account's recovery e-mail, driven by a remembered
 * step state that picks which surface is drawn. On entry a secured device confirms the user with
 * its own lock, which either opens editing or closes the screen; otherwise an on-screen identity
 * confirmation moves the step to editing. Sending is handed to a PIN prompt as a task that calls
 * sendRecoveryAlert with the session's access token, then records the address, moves to the sent
 * view and calls onSent, or hands an ApiFailure to applySendFailure. The step, the input, the
 * error and the sent address are remembered states shared by the tasks and the content lambdas.
 * The function takes its Composer and change flags explicitly and re-invokes itself through its
 * restart scope.
 */
@file:JvmName("RecoveryScreens")
@file:JvmMultifileClass
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.recovery

import android.content.Context
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.api.model.ApiClient
import app.api.model.ApiFailure
import app.dalbera.ui.BipeColors
import app.ui.LocalAppColors
import chat.bipe.app.R

/**
 * Callers pass the current composer and 0 for changed, as showRecoveryScreen does; replacing is
 * true there when the account already has an e-mail.
 */
fun RecoveryEmailAddScreen(
    api: ApiClient,
    session: app.matrix.AccountSession,
    currentEmail: String?,
    draftEmail: String?,
    replacing: Boolean,
    onSent: () -> Unit,
    onClose: () -> Unit,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    composer.startRestartGroup(-1865637447)
    // Each parameter has a 3-bit slot in changed, starting with api in the lowest bits besides bit
    // 0. When the caller left a slot at zero, the composer is asked and writes 4 (differs) or 2
    // (same) shifted into that slot; the following checks repeat this three bits higher each time.
    var dirty = if ((changed and 6) == 0) (if (composer.changedInstance(api)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(session)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(currentEmail)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changed(draftEmail)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changed(replacing)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.changedInstance(onSent)) 131072 else 65536)
    }
    val fullDirty = if ((0x180000 and changed) == 0) dirty or (if (composer.changedInstance(onClose)) 1048576 else 524288) else dirty
    // The mask keeps each slot's 'same' bit and bit 0. If all seven slots read same, the total is
    // 2+16+128+1024+8192+65536+524288 = 599186, so the body is skipped unless bit 0 forces a run.
    if (composer.shouldExecute((fullDirty and 0x92493) != 599186, fullDirty and 1)) {
        val context = composer.consume(androidx.compose.ui.platform.LocalContext) as Context
        val view = composer.consume(androidx.compose.ui.platform.LocalView) as View
        // Remembered values are read positionally, so these rememberedValue calls must keep the
        // same order on every run; inserting or reordering one shifts every later slot.
        var rememberedScope = composer.rememberedValue()
        val empty = androidx.compose.runtime.Composer.Empty
        if (rememberedScope === empty) {
            rememberedScope = androidx.compose.runtime.createCompositionCoroutineScope(kotlin.coroutines.EmptyCoroutineContext, composer)
            composer.updateRememberedValue(rememberedScope)
        }
        val coroutineScope = rememberedScope as kotlinx.coroutines.CoroutineScope
        var rememberedStore = composer.rememberedValue()
        if (rememberedStore === empty) {
            rememberedStore = app.settings2.AppSettingsStore.getInstance(context)
            composer.updateRememberedValue(rememberedStore)
        }
        val store = rememberedStore as app.settings2.AppSettingsStore
        var rememberedStep = composer.rememberedValue()
        if (rememberedStep === empty) {
            rememberedStep = androidx.compose.runtime.mutableStateOf(EmailStep.CONFIRM_IDENTITY)
            composer.updateRememberedValue(rememberedStep)
        }
        val step = rememberedStep as androidx.compose.runtime.MutableState<EmailStep>
        var rememberedInput = composer.rememberedValue()
        if (rememberedInput === empty) {
            // Starts from the draft address, else the current one, else empty; for example, with
            // no draft and a current address set, the field opens with the current address.
            rememberedInput = androidx.compose.runtime.mutableStateOf(draftEmail ?: currentEmail ?: "")
            composer.updateRememberedValue(rememberedInput)
        }
        val input = rememberedInput as androidx.compose.runtime.MutableState<String>
        var rememberedInvalid = composer.rememberedValue()
        if (rememberedInvalid === empty) {
            rememberedInvalid = androidx.compose.runtime.mutableStateOf(false)
            composer.updateRememberedValue(rememberedInvalid)
        }
        val invalid = rememberedInvalid as androidx.compose.runtime.MutableState<Boolean>
        var rememberedError = composer.rememberedValue()
        if (rememberedError === empty) {
            rememberedError = androidx.compose.runtime.mutableStateOf<Int?>(null)
            composer.updateRememberedValue(rememberedError)
        }
        val errorRes = rememberedError as androidx.compose.runtime.MutableState<Int?>
        var rememberedCode = composer.rememberedValue()
        if (rememberedCode === empty) {
            // The sent address starts as an empty string, not null; it only gets a real value
            // after a successful send.
            rememberedCode = androidx.compose.runtime.mutableStateOf<String?>("")
            composer.updateRememberedValue(rememberedCode)
        }
        val code = rememberedCode as androidx.compose.runtime.MutableState<String?>
        val changeReason = composer.compose { stringResource(R.string.bipe_email_change_reason) }
        // While sending, this handler is off, so back is not routed to onClose here.
        composer.compose { BackHandler(step.value != EmailStep.SENDING, onClose) }
        // The identity task is rebuilt when onClose's slot reads 'differs' (its 1048576 value
        // under the 0x380000 mask), or when the context, the reason text or the store changes.
        val identityKeysChanged = ((fullDirty and 0x380000) == 1048576) or
            (composer.changedInstance(context) or composer.changed(changeReason)) or composer.changedInstance(store)
        var identityTask = composer.rememberedValue()
        if (identityKeysChanged || identityTask === empty) {
            // A secured device confirms the user with its own lock (biometrics or credential):
            // passing it opens the editing step, cancelling it closes the screen. A device without
            // a lock stays on the identity step, which asks for confirmation on screen.
            val task: suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
                if (app.settings2.DeviceAuth.isDeviceSecured(context)) {
                    if (app.settings2.DeviceAuth.authenticateIfSecure(context, changeReason)) {
                        step.value = EmailStep.EDITING
                    } else {
                        onClose()
                    }
                }
            }
            identityTask = task
            composer.updateRememberedValue(identityTask)
        }
        // The effect is keyed on Unit, so it starts once when the screen enters composition; a
        // rebuilt identity task later does not restart it.
        composer.compose { LaunchedEffect(Unit, identityTask as suspend kotlinx.coroutines.CoroutineScope.() -> Unit) }
        val title = composer.compose { stringResource(R.string.bipe_email_title) }
        val pinReason = composer.compose { stringResource(R.string.bipe_pin_reason_email_set, "8") }
        // The verifier is built again on every run of the body rather than remembered.
        val verifier = app.settings2.PinVerifier.forSession(session, api)
        // Rebuilt when onSent's slot reads 'differs' (131072 under 0x70000) or when session or api
        // change; the states it writes are remembered and keep their identity across rebuilds.
        val sendKeysChanged = ((fullDirty and 0x70000) == 131072) or (composer.changedInstance(session) or composer.changedInstance(api))
        var sendTask = composer.rememberedValue()
        if (sendKeysChanged || sendTask === empty) {
            // Runs once the PIN is confirmed: sends the typed address again and moves the step on,
            // or applies the failure.
            val task: suspend () -> Unit = {
                val address = input.value.trim()
                try {
                    // The token comes from session.accessToken() through AccountApi.retryPolicy;
                    // the address is trimmed before sending.
                    app.api.model.AccountApi.retryPolicy.runWithAccessToken({ session.accessToken() }) { token ->
                        api.sendRecoveryAlert(token, address)
                    }
                    // Stored so the sent view can show where the mail went.
                    code.value = address
                    step.value = EmailStep.SENT
                    onSent()
                } catch (failure: ApiFailure) {
                    // Only ApiFailure is caught here; any other exception leaves the task
                    // uncaught.
                    applySendFailure(invalid, step, errorRes, failure)
                }
            }
            sendTask = task
            composer.updateRememberedValue(sendTask)
        }
        // The prompt gets the title, the reason text, the verifier and the send task, and is
        // passed on to the editing content.
        val prompt = composer.compose {
            app.settings2.PinPrompt.rememberPrompt(title, pinReason, verifier, sendTask as suspend () -> Unit)
        }
        val colors = composer.consume(LocalAppColors) as BipeColors
        val ordinal = step.value.ordinal
        // Branches on the step's ordinal: 0 draws the loading surface, 1 the on-screen identity
        // confirmation, 4 the sent view, and any other ordinal the editing content.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 4) {
                    // Each branch has its own replace group and key, so switching steps replaces
                    // that group's slots instead of misreading another branch's remembered values.
                    composer.startReplaceGroup(-1876048044)
                    val fill = Modifier.fillMaxSize()
                    // The editing content receives every shared state, the coroutine scope, the
                    // prompt and the callbacks, so it can change the step itself.
                    val content = composableLambda(
                        composer,
                        592013533,
                        true,
                        RecoveryEmailAddContent(
                            currentEmail, colors, draftEmail, coroutineScope, replacing, prompt, session, api,
                            view, onSent, onClose, input, step, invalid, errorRes, code,
                        ),
                    )
                    composer.compose {
                        // Every surface branch carries the same test tag; the identity branch
                        // draws no surface and has no tag.
                        Surface(fill.testTag("recovery-email-add"), color = colors.surfaceBase, content = content as @Composable () -> Unit)
                    }
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1876077064)
                    val fill = Modifier.fillMaxSize()
                    val content = composableLambda(composer, -1397962370, true, @Composable { EmailSentContent(colors, onClose, code) })
                    composer.compose {
                        Surface(fill.testTag("recovery-email-add"), color = colors.surfaceBase, content = content as @Composable () -> Unit)
                    }
                    composer.endReplaceGroup()
                }
            } else {
                composer.startReplaceGroup(-1876082669)
                val identityTitle = composer.compose { stringResource(R.string.bipe_email_title) }
                var onConfirmed = composer.rememberedValue()
                if (onConfirmed === empty) {
                    // Remembered once, so IdentityScreen gets the same callback object on every
                    // run.
                    val setter: () -> Unit = { step.value = EmailStep.EDITING }
                    onConfirmed = setter
                    composer.updateRememberedValue(onConfirmed)
                }
                composer.compose { app.settings2.PinPrompt.IdentityScreen(identityTitle, onConfirmed as () -> Unit, onClose) }
                composer.endReplaceGroup()
            }
        } else {
            composer.startReplaceGroup(-1876087167)
            val fill = Modifier.fillMaxSize()
            composer.compose {
                Surface(fill.testTag("recovery-email-add"), color = colors.surfaceBase, content = emailLoadingContent as @Composable () -> Unit)
            }
            composer.endReplaceGroup()
        }
    } else {
        // With nothing changed and no forced run, the previous output is kept unchanged.
        composer.skipToGroupEnd()
    }
    // A scope comes back only if something read during this run can invalidate it; the
    // re-invocation ORs bit 0 into changed to force the body to run.
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { c, _ ->
            RecoveryEmailAddScreen(api, session, currentEmail, draftEmail, replacing, onSent, onClose, c, updateChangedFlags(changed or 1))
        }
    }
}

/** The e-mail was sent: the address it went to, which holds it pending until confirmed there, and closing. */
@Composable
private fun EmailSentContent(colors: BipeColors, onClose: () -> Unit, code: androidx.compose.runtime.State<String?>) {
    // Lays out the title, the sent-to line and a close button, 16 dp apart and padded inside the
    // system bars.
    androidx.compose.foundation.layout.Column(
        Modifier.fillMaxSize().systemBarsPadding().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(stringResource(R.string.bipe_email_title), color = colors.inkPrimary, fontWeight = FontWeight.Bold)
        // A null sent address is shown as empty text.
        Text(stringResource(R.string.bipe_recovery_email_sent_to, code.value ?: ""), color = colors.inkSecondary)
        // Closing only calls onClose; nothing is reset here.
        ActionButton(stringResource(R.string.bipe_app_close), true, onClose, androidx.compose.runtime.currentComposer, 0, 2)
    }
}
