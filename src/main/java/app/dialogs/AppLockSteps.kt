package app.dialogs

import android.view.View
import androidx.compose.runtime.MutableState
import app.api.performHaptic
import app.dalbera.ui.FeedbackType
import app.settings2.AppLockModel
import applock.PinResult
import app.core.TaggedHolder
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// The app lock's unlock steps that its form (app.settings2.BiometricLockSettings) runs.

/** Asks for biometrics once when the lock shows, where they can be used and no lockout runs. */
class BiometricAutoStart(
    private val canUseBiometric: Boolean,
    private val onBiometric: (() -> Unit)?,
    private val lockModel: AppLockModel,
    private val lockedUntil: MutableState<Long?>,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (canUseBiometric && lockedUntil.value == null) onBiometric?.invoke()
    }
}

/**
 * A digit typed on the lock's PIN pad: the PIN grows to its 8 digits, then the lock's record checks it.
 * The right PIN opens the app; a wrong one is cleared and shown as wrong; too many start a lockout.
 */
class UnlockPinSubmit(
    private val scope: CoroutineScope,
    private val lockedUntil: MutableState<Long?>,
    private val pin: MutableState<String>,
    private val wrong: MutableState<Boolean>,
    private val busy: MutableState<Boolean>,
    private val view: View,
    private val lockModel: AppLockModel,
) : (String) -> Unit {
    override fun invoke(digit: String) {
        if (busy.value || lockedUntil.value != null || pin.value.length >= 8) return
        pin.value += digit
        wrong.value = false
        if (pin.value.length < 8) return
        busy.value = true
        scope.launch {
            when (val result = checkLockPin(lockModel, pin, busy, view)) {
                PinResult.Valid -> lockModel.unlock()
                is PinResult.LockedOut -> lockedUntil.value = System.currentTimeMillis() + result.remainingMillis
                else -> wrong.value = true
            }
        }
    }
}

/** Checks the lock PIN typed into [pin] against the lock's record (off the main thread), with its outcome's haptic; the field is emptied. */
suspend fun checkLockPin(lockModel: AppLockModel, pin: MutableState<String>, busy: MutableState<Boolean>, view: View): PinResult {
    val result = withContext(Dispatchers.IO) { TaggedHolder.verifyPin(lockModel.settings, pin.value) }
    busy.value = false
    pin.value = ""
    if (result == PinResult.Valid) performHaptic(view, FeedbackType.Success) else if (result !is PinResult.LockedOut) performHaptic(view, FeedbackType.Error)
    return result
}
