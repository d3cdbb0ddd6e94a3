/*
 * Lays the app lock over the app and builds its PIN unlock form. ThemedContainer fetches the lock
 * model and always draws the given content. While the model's locked flow is true, it adds
 * AppLockDialog on top. It also re-runs BiometricOfferCheck whenever the biometric offer flips.
 * The dialog has no way to dismiss itself, so it goes away only when locked turns false, as
 * unlock() makes it. BiometricLockSettings keeps the typed PIN, wrong flag, busy flag and lockout
 * end in remembered state. It wires these into the PIN submit, the biometric unlock, the biometric
 * auto-start and the lockout countdown, then draws showPinKeypad.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings2

import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.os.Build
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.dialogs.BiometricAutoStart
import app.dialogs.UnlockPinSubmit
import app.preferences.StateToggle
import app.recovery.compose
import chat.bipe.app.R
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope

// The app lock's screens, moved out of DeviceListItems.kt: the container that lays the lock over the
// app while it is locked, its dialog, and the unlock form (the PIN, or biometrics where they are on).

fun ThemedContainer(
    content: (androidx.compose.runtime.Composer, Int) -> Unit,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    composer.startRestartGroup(-1972432472)
    if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
        val context = composer.consume(LocalContext) as Context
        val empty = androidx.compose.runtime.Composer.Empty
        var lockValue = composer.rememberedValue()
        // This is remembered without keys, so the model is fetched once while the container stays
        // in composition and is kept even if the context later changes.
        if (lockValue === empty) {
            lockValue = AppLockModel.forContext(context)
            composer.updateRememberedValue(lockValue)
        }
        val lockModel = lockValue as AppLockModel
        val locked = composer.compose { lockModel.locked.collectAsState() }
        val biometricOffered = composer.compose { lockModel.biometricOffered.collectAsState() }
        val offeredValue = biometricOffered.value as Boolean
        // The check is rebuilt when the context or the collected state object changes. The effect
        // below is keyed on the offer's value, so each time the offer turns on or off the check
        // runs again and may withdraw it.
        val effectChanged = composer.changedInstance(context) or composer.changed(biometricOffered)
        var effect = composer.rememberedValue()
        if (effectChanged || effect === empty) {
            effect = BiometricOfferCheck(context, biometricOffered)
            composer.updateRememberedValue(effect)
        }
        composer.compose { LaunchedEffect(offeredValue, effect as suspend CoroutineScope.() -> Unit) }
        // The content is drawn in every case, so when locked, the dialog is added after it, on
        // top, rather than in its place.
        content.invoke(composer, 6)
        // Each branch opens a replace group with its own key. Switching between locked and
        // unlocked therefore discards the dialog's slots instead of matching them against the
        // empty branch.
        if (locked.value as Boolean) {
            composer.startReplaceGroup(-1427004150)
            AppLockDialog(lockModel, biometricOffered.value as Boolean, composer, 0)
        } else {
            composer.startReplaceGroup(-1292034822)
        }
        composer.endReplaceGroup()
    } else {
        composer.skipToGroupEnd()
    }
    composer.endRestartGroup()?.updateScope { c, _ -> ThemedContainer(content, c, updateChangedFlags(changed or 1)) }
}

fun BiometricLockSettings(
    lockModel: AppLockModel,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    composer.startRestartGroup(-1575940649)
    val dirty = (if (composer.changedInstance(lockModel)) 4 else 2) or changed
    if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
        val context = composer.consume(LocalContext) as Context
        val view = composer.consume(LocalView) as View
        val empty = androidx.compose.runtime.Composer.Empty
        // Every piece of form state is remembered without keys: the scope, PIN, wrong flag, busy
        // flag and lockout end. They survive recomposition and start fresh only when the form
        // re-enters composition.
        var scopeValue = composer.rememberedValue()
        if (scopeValue === empty) {
            scopeValue = createCompositionCoroutineScope(EmptyCoroutineContext, composer)
            composer.updateRememberedValue(scopeValue)
        }
        val coroutineScope = scopeValue as kotlinx.coroutines.CoroutineScope
        var pinValue = composer.rememberedValue()
        if (pinValue === empty) {
            pinValue = mutableStateOf("")
            composer.updateRememberedValue(pinValue)
        }
        val pin = pinValue as MutableState<String>
        var wrongValue = composer.rememberedValue()
        if (wrongValue === empty) {
            wrongValue = mutableStateOf(false)
            composer.updateRememberedValue(wrongValue)
        }
        val wrong = wrongValue as MutableState<Boolean>
        var busyValue = composer.rememberedValue()
        if (busyValue === empty) {
            busyValue = mutableStateOf(false)
            composer.updateRememberedValue(busyValue)
        }
        val busy = busyValue as MutableState<Boolean>
        var lockedUntilValue = composer.rememberedValue()
        if (lockedUntilValue === empty) {
            lockedUntilValue = mutableStateOf<Long?>(null)
            composer.updateRememberedValue(lockedUntilValue)
        }
        val lockedUntil = lockedUntilValue as MutableState<Long?>
        val biometricWord = context.getString(R.string.bipe_account_biometric_word_android)
        val biometricTitle = composer.compose { stringResource(R.string.bipe_app_lock_biometric, biometricWord) }
        val cancel = composer.compose { stringResource(R.string.bipe_app_cancel) }
        // Biometrics count as usable only when the stored preference is on and BiometricManager
        // reports 0 (BIOMETRIC_SUCCESS). API 30 and up asks about strong biometrics, and API 29
        // uses the no-argument check. Below 29 the manager is null, so the result is false.
        val canUseBiometric = if (lockModel.store.isBiometricEnabled()) {
            val sdk = Build.VERSION.SDK_INT
            val manager = if (sdk >= 29) context.getSystemService(BiometricManager::class.java) else null
            manager != null && (if (sdk >= 30) manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) else manager.canAuthenticate()) == 0
        } else {
            false
        }
        // The unlock action is rebuilt whenever any input it captures changes, including the
        // localised title and cancel strings.
        val unlockChanged = composer.changedInstance(coroutineScope) or composer.changedInstance(context) or composer.changed(biometricTitle) or
            composer.changed(cancel) or composer.changedInstance(view) or composer.changedInstance(lockModel)
        var unlockValue = composer.rememberedValue()
        if (unlockChanged || unlockValue === empty) {
            val unlock = BiometricUnlock(coroutineScope, context, biometricTitle, cancel, view, lockModel, lockedUntil)
            composer.updateRememberedValue(unlock)
            unlockValue = unlock
        }
        var onBiometric: (() -> Unit)? = unlockValue as () -> Unit
        // The auto-start receives the unlock action before it is nulled further down, together
        // with canUseBiometric. Its LaunchedEffect is keyed on Unit, so it runs once on entering
        // composition. Later rebuilt instances are remembered but not relaunched.
        val autoChanged = composer.changedInstance(lockModel) or composer.changed(canUseBiometric) or composer.changed(onBiometric)
        var autoStart = composer.rememberedValue()
        if (autoChanged || autoStart === empty) {
            autoStart = BiometricAutoStart(canUseBiometric, onBiometric, lockModel, lockedUntil, null)
            composer.updateRememberedValue(autoStart)
        }
        composer.compose { LaunchedEffect(Unit, autoStart as suspend CoroutineScope.() -> Unit) }
        val lockedUntilMs = lockedUntil.value as Long?
        val modelChanged = composer.changedInstance(lockModel)
        var countdown = composer.rememberedValue()
        if (modelChanged || countdown === empty) {
            countdown = LockoutCountdown(lockedUntil, lockModel)
            composer.updateRememberedValue(countdown)
        }
        // Keyed on the lockout end time, so each new lockout restarts the countdown. When the
        // countdown resets the value to null, the effect restarts and returns at once.
        composer.compose { LaunchedEffect(lockedUntilMs, countdown as suspend CoroutineScope.() -> Unit) }
        val title = composer.compose { stringResource(R.string.bipe_app_lock_title) }
        val pinText = pin.value as String
        val modifier = Modifier.testTag("app-lock")
        val enterTitle = composer.compose { stringResource(R.string.bipe_pin_enter_title) }
        val error: String?
        if (lockedUntil.value as Long? != null) {
            error = run { composer.startReplaceGroup(1644551591); composer.compose { stringResource(R.string.bipe_error_rate_limited) }.also { composer.endReplaceGroup() } }
        } else if (wrong.value as Boolean) {
            error = run { composer.startReplaceGroup(1644553827); composer.compose { stringResource(R.string.bipe_app_lock_wrong) }.also { composer.endReplaceGroup() } }
        } else {
            composer.startReplaceGroup(-558375674)
            composer.endReplaceGroup()
            error = null
        }
        val isBusy = busy.value as Boolean
        // Without usable biometrics the keypad receives no biometric action.
        if (!canUseBiometric) {
            onBiometric = null
        }
        val submitChanged = composer.changedInstance(coroutineScope) or composer.changedInstance(lockModel) or composer.changedInstance(view)
        var submitValue = composer.rememberedValue()
        if (submitChanged || submitValue === empty) {
            val submit = UnlockPinSubmit(coroutineScope, lockedUntil, pin, wrong, busy, view, lockModel)
            composer.updateRememberedValue(submit)
            submitValue = submit
        }
        val onSubmit = submitValue as (String) -> Unit
        var clearValue = composer.rememberedValue()
        if (clearValue === empty) {
            // This is remembered once without keys, so it stays paired with the pin state, which
            // is also remembered once.
            clearValue = StateToggle(pin, 12)
            composer.updateRememberedValue(clearValue)
        }
        composer.compose {
            showPinKeypad(title, pinText, modifier, enterTitle, error, isBusy, onBiometric, null, onSubmit, clearValue as () -> Unit)
        }
    } else {
        composer.skipToGroupEnd()
    }
    composer.endRestartGroup()?.updateScope { c, _ -> BiometricLockSettings(lockModel, c, updateChangedFlags(changed or 1)) }
}

fun AppLockDialog(
    lockModel: AppLockModel,
    showBiometric: Boolean,
    composer: androidx.compose.runtime.Composer,
    changed: Int,
) {
    composer.startRestartGroup(227339311)
    // lockModel's bits are 4 or 2 and showBiometric's are 32 or 16. Masking with 0x13 gives 18
    // only when both are unchanged and nothing forces a run. For example, 2 or 16 gives 18 and
    // skips, while 4 or 16 gives 20 and runs.
    val dirty = (if (composer.changedInstance(lockModel)) 4 else 2) or changed or (if (composer.changed(showBiometric)) 32 else 16)
    if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        var noDismiss = composer.rememberedValue()
        if (noDismiss === androidx.compose.runtime.Composer.Empty) {
            // The dismiss callback is empty and remembered, so Dialog gets the same instance each
            // time. With dismissal on back press and outside taps both turned off, nothing inside
            // the dialog closes it.
            noDismiss = {}
            composer.updateRememberedValue(noDismiss)
        }
        // The content is wrapped in a tracked composable lambda under a fixed key, so the dialog's
        // separate composition can restart it.
        val content = composableLambda(composer, -234035848, true, BiometricOfferParts(showBiometric, lockModel))
        composer.compose {
            // Turning off usePlatformDefaultWidth lets the content span the window. Turning off
            // decorFitsSystemWindows lets it extend under the system bars.
            Dialog(noDismiss as () -> Unit, DialogProperties(false, false, usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
                content as @Composable () -> Unit)
        }
    } else {
        composer.skipToGroupEnd()
    }
    // The scope calls back with the same model and flag, and updateChangedFlags sets bit 1 so the
    // body runs instead of skipping.
    composer.endRestartGroup()?.updateScope { c, _ -> AppLockDialog(lockModel, showBiometric, c, updateChangedFlags(changed or 1)) }
}
