/*
 * Shows the app lock's two PIN pages as Compose restartable functions that handle their own
 * composer groups, change flags and remembered slots. PinEntryDialog keeps the typed PIN and its
 * mismatch, rate-limit and busy flags in remembered state, and hands each digit to PinEntrySubmit,
 * which calls onPass or sets one of those flags. AppLockScreen keeps a PinSetupModel and hands
 * each digit to PinSetupSubmit; once that handler sets offerBiometric, the keypad gives way to
 * AppLockSetupContent. Both functions read their remembered slots in one fixed order on every
 * pass, because rememberedValue hands slots back by position, so adding or moving a slot shifts
 * every slot after it.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings2

import android.content.Context
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dalbera.ui.BipeColors
import app.preferences.StateToggle
import app.recovery.compose
import app.ui.LocalAppColors
import chat.bipe.app.R
import kotlin.coroutines.EmptyCoroutineContext

// The app lock's pages as the first commit compiled them (moved out of DeviceListItems.kt): the
// PIN that turns the lock off (PinEntryDialog) and the new PIN, typed twice, that turns it on
// (AppLockScreen), with the biometric offer that follows where the phone has biometrics.

fun PinEntryDialog(
    title: String,
    onPass: () -> Unit,
    onCancel: () -> Unit,
    composer: Composer,
    changed: Int,
) {
    composer.startRestartGroup(-1186786692)
    // Bits 1–2 carry the title's state. A caller value of 0 there means unknown, so title is
    // compared: 4 means changed, 2 means unchanged.
    var dirty = if ((changed and 6) == 0) (if (composer.changed(title)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        // Bits 4–6 carry onPass: 32 means a new instance, 16 means the same one.
        dirty = dirty or (if (composer.changedInstance(onPass)) 32 else 16)
    }
    // Bits 7–9 carry onCancel: 256 means a new instance, 128 means the same one.
    val flags = if ((changed and 0x180) == 0) dirty or (if (composer.changedInstance(onCancel)) 256 else 128) else dirty
    // The mask 0x93 keeps one "same" bit per parameter plus bit 0. The body is skipped only at
    // exactly 2 + 16 + 128 = 146. A restart passes changed or 1, so the result is 147 and the body
    // runs.
    if (composer.shouldExecute((flags and 0x93) != 146, flags and 1)) {
        val context = composer.consume(LocalContext) as Context
        val view = composer.consume(LocalView) as View
        val empty = Composer.Empty
        var scopeValue = composer.rememberedValue()
        if (scopeValue === empty) {
            // The scope is remembered, so the PIN check launched by the submit handler runs in the
            // same scope across recompositions.
            scopeValue = createCompositionCoroutineScope(EmptyCoroutineContext, composer)
            composer.updateRememberedValue(scopeValue)
        }
        val coroutineScope = scopeValue as kotlinx.coroutines.CoroutineScope
        var lockValue = composer.rememberedValue()
        if (lockValue === empty) {
            // Looked up once for the first context, with no key to rebuild it.
            lockValue = AppLockModel.forContext(context)
            composer.updateRememberedValue(lockValue)
        }
        val lockModel = lockValue as AppLockModel
        var pinValue = composer.rememberedValue()
        if (pinValue === empty) {
            // These state objects outlive recomposition, so the typed digits and the flags stay
            // put until the submit handler or the clear callback changes them.
            pinValue = mutableStateOf("")
            composer.updateRememberedValue(pinValue)
        }
        val pin = pinValue as MutableState<String>
        var mismatchValue = composer.rememberedValue()
        if (mismatchValue === empty) {
            mismatchValue = mutableStateOf(false)
            composer.updateRememberedValue(mismatchValue)
        }
        val mismatch = mismatchValue as MutableState<Boolean>
        var rateLimitedValue = composer.rememberedValue()
        if (rateLimitedValue === empty) {
            rateLimitedValue = mutableStateOf(false)
            composer.updateRememberedValue(rateLimitedValue)
        }
        val rateLimited = rateLimitedValue as MutableState<Boolean>
        var busyValue = composer.rememberedValue()
        if (busyValue === empty) {
            busyValue = mutableStateOf(false)
            composer.updateRememberedValue(busyValue)
        }
        val busy = busyValue as MutableState<Boolean>
        // System back cancels the dialog, the same as the cancel button.
        composer.compose { BackHandler(onBack = onCancel) }
        // Reading pin.value here makes each typed digit recompose this function.
        val pinText = pin.value
        val enterTitle = composer.compose { stringResource(R.string.bipe_pin_enter_title) }
        val error: String?
        if (rateLimited.value) {
            // A rate-limit message wins over a PIN mismatch when both flags are set.
            error = run { composer.startReplaceGroup(1054501830); composer.compose { stringResource(R.string.bipe_error_rate_limited) }.also { composer.endReplaceGroup() } }
        } else if (mismatch.value) {
            // Reached only when the rate-limit flag is off.
            error = run { composer.startReplaceGroup(1054504192); composer.compose { stringResource(R.string.bipe_app_lock_wrong) }.also { composer.endReplaceGroup() } }
        } else {
            // An empty group under its own key keeps the three branches apart in the slot table.
            composer.startReplaceGroup(-1670043129)
            composer.endReplaceGroup()
            error = null
        }
        // busy is set by the submit handler while the PIN is checked.
        val isBusy = busy.value
        // (flags and 0x70) == 32 means onPass changed, so the submit handler is rebuilt and never
        // calls a stale callback.
        val submitChanged = composer.changedInstance(coroutineScope) or composer.changedInstance(lockModel) or ((flags and 0x70) == 32) or
            composer.changedInstance(view)
        var submitValue = composer.rememberedValue()
        if (submitChanged || submitValue === empty) {
            // Shares the same pin, mismatch, rateLimited and busy objects, so its writes show up
            // in this function's reads.
            val submit = PinEntrySubmit(coroutineScope, pin, mismatch, rateLimited, busy, onPass, view, lockModel, 0)
            composer.updateRememberedValue(submit)
            submitValue = submit
        }
        val onSubmit = submitValue as (String) -> Unit
        var clearValue = composer.rememberedValue()
        if (clearValue === empty) {
            // Remembered with no key, because the pin state object it holds never changes.
            clearValue = StateToggle(pin, 13)
            composer.updateRememberedValue(clearValue)
        }
        composer.compose {
            Box(Modifier.fillMaxSize()) {
                // The first null leaves out the biometric button that BiometricLockSettings passes
                // in the same place.
                showPinKeypad(title, pinText, Modifier, enterTitle, error, isBusy, null, null, onSubmit, clearValue as () -> Unit)
                // Drawn over the keypad in the same Box, padded clear of the system bars.
                TextButton(onCancel, Modifier.systemBarsPadding().padding(8.dp), content = contentF18)
            }
        }
    } else {
        composer.skipToGroupEnd()
    }
    // The restart scope calls this function again with the same arguments, and changed or 1 forces
    // the body to run.
    composer.endRestartGroup()?.updateScope { c, _ -> PinEntryDialog(title, onPass, onCancel, c, updateChangedFlags(changed or 1)) }
}

/**
 * The page that sets a new lock PIN, and after it the biometric offer.
 */
fun AppLockScreen(onClose: () -> Unit, composer: Composer, changed: Int) {
    composer.startRestartGroup(891364471)
    // onClose is the only parameter, so only bits 1–2 are used: 4 means changed, 2 means
    // unchanged.
    val dirty = (if (composer.changedInstance(onClose)) 4 else 2) or changed
    // Skipped only at exactly 2, meaning onClose unchanged and no forced restart.
    if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
        val context = composer.consume(LocalContext) as Context
        val view = composer.consume(LocalView) as View
        val empty = Composer.Empty
        var scopeValue = composer.rememberedValue()
        if (scopeValue === empty) {
            scopeValue = createCompositionCoroutineScope(EmptyCoroutineContext, composer)
            composer.updateRememberedValue(scopeValue)
        }
        val coroutineScope = scopeValue as kotlinx.coroutines.CoroutineScope
        var lockValue = composer.rememberedValue()
        if (lockValue === empty) {
            lockValue = AppLockModel.forContext(context)
            composer.updateRememberedValue(lockValue)
        }
        val lockModel = lockValue as AppLockModel
        var setupValue = composer.rememberedValue()
        if (setupValue === empty) {
            // Holds the step, digits and error across recompositions. A fresh model is made only
            // when this function first enters composition.
            setupValue = PinSetupModel()
            composer.updateRememberedValue(setupValue)
        }
        val setup = setupValue as PinSetupModel
        var busyValue = composer.rememberedValue()
        if (busyValue === empty) {
            busyValue = mutableStateOf(false)
            composer.updateRememberedValue(busyValue)
        }
        val busy = busyValue as MutableState<Boolean>
        var offerValue = composer.rememberedValue()
        if (offerValue === empty) {
            // Starts off. Only the submit handler built below receives it, and once it is set the
            // next pass takes the offer branch.
            offerValue = mutableStateOf(false)
            composer.updateRememberedValue(offerValue)
        }
        val offerBiometric = offerValue as MutableState<Boolean>
        val biometricWord = context.getString(R.string.bipe_account_biometric_word_android)
        // The biometric word is put into the offer's title, and the same title is passed to
        // AppLockSetupContent.
        val biometricTitle = composer.compose { stringResource(R.string.bipe_app_lock_biometric, biometricWord) }
        val cancel = composer.compose { stringResource(R.string.bipe_app_cancel) }
        val genericError = composer.compose { stringResource(R.string.bipe_error_generic) }
        // While the PIN is being saved, back is disabled and not handled here.
        composer.compose { BackHandler(!busy.value, onClose) }
        // This branch replaces the PIN form entirely, and it is reached only after the PIN step
        // sets offerBiometric. The early return must first close the branch group and register the
        // restart scope, because the code at the end of the function is skipped.
        if (offerBiometric.value) {
            // After the PIN is set, offer to turn on biometric unlock.
            composer.startReplaceGroup(-1143105803)
            val colors = composer.consume(LocalAppColors) as BipeColors
            // The offer's content is wrapped under a fixed key with tracking on, so Surface gets
            // it as a composable lambda.
            val content = composableLambda(composer, 793257345, true,
                AppLockSetupContent(colors, biometricWord, coroutineScope, context, biometricTitle, cancel, lockModel, onClose))
            // The same "app-lock" test tag as the keypad branch, so the tag finds the page in
            // either state.
            composer.compose { Surface(Modifier.fillMaxSize().testTag("app-lock"), color = colors.surfaceBase, content = content as @Composable () -> Unit) }
            composer.endReplaceGroup()
            // Index 7 restarts this same screen. It differs from the 8 used on the normal path
            // only in which restart entry is recorded.
            composer.endRestartGroup()?.updateScope { c, _ -> AppLockScreen(onClose, c, updateChangedFlags(changed or 1)) }
            // Nothing after this may run on this pass, since the restart group is already closed.
            return
        }
        // An empty group in this spot matches the offer branch's group, so switching between the
        // branches swaps groups cleanly.
        composer.startReplaceGroup(-1153445109)
        composer.endReplaceGroup()
        // The step decides the title only. CREATE asks for a new PIN, and any other step shows the
        // confirm title.
        val title = context.getString(if (setup.step.value == PinSetupStep.CREATE)
            R.string.bipe_pin_create_title else R.string.bipe_pin_confirm_title)
        // One dot per typed digit, so "123" becomes "•••".
        val pinDots = setup.pinDots()
        val modifier = Modifier.testTag("app-lock")
        val subtitle = setup.subtitle(context)
        // setup.error is read directly, so a refused PIN's error recomposes this function.
        val error = setup.error.value
        val isBusy = busy.value
        // The submit handler captures onClose. (dirty and 0xe) == 4 means the onClose slot
        // reported a change, so the handler is rebuilt with the new callback.
        val submitChanged = composer.changedInstance(setup) or composer.changedInstance(context) or composer.changedInstance(view) or composer.changedInstance(coroutineScope) or
            composer.changedInstance(lockModel) or composer.changed(genericError) or ((dirty and 0xe) == 4)
        var submitValue = composer.rememberedValue()
        if (submitChanged || submitValue === empty) {
            // Gets offerBiometric so that, once the PIN is set, it can switch the page to the
            // offer.
            val submit = PinSetupSubmit(setup, context, view, coroutineScope, busy, lockModel, genericError, onClose,
                offerBiometric)
            composer.updateRememberedValue(submit)
            submitValue = submit
        }
        val onSubmit = submitValue as (String) -> Unit
        // Compares the setup instance to the one stored by the previous pass.
        val setupChanged = composer.changedInstance(setup)
        var deleteValue = composer.rememberedValue()
        if (setupChanged || deleteValue === empty) {
            // Bound to this PinSetupModel instance, and rebound only when a different instance
            // sits in the slot.
            deleteValue = setup::delete
            composer.updateRememberedValue(deleteValue)
        }
        // The keypad receives dots rather than digits. Its two nulls leave out the biometric
        // button and the parameter after it.
        composer.compose { showPinKeypad(title, pinDots, modifier, subtitle, error, isBusy, null, null, onSubmit, deleteValue as () -> Unit) }
    } else {
        composer.skipToGroupEnd()
    }
    // The same restart call as the early return's, recorded at the end of the normal path.
    composer.endRestartGroup()?.updateScope { c, _ -> AppLockScreen(onClose, c, updateChangedFlags(changed or 1)) }
}

