package app.settings2

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dalbera.ui.BipeColors
import app.dialogs.checkLockPin
import app.recovery.compose
import applock.PinResult
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The app lock's new PIN, typed twice (AppLockScreen), as the lock's pages name it. */
typealias PinSetupModel = PinSetup

/** The new PIN's step: typed, then typed again. */
typealias PinSetupStep = PinMode

/** The typed PIN as dots. */
fun PinSetup.pinDots(): String = "•".repeat(getPin().length)

/** What the step asks for (or why the PIN was refused). */
fun PinSetup.subtitle(context: Context): String = getStepMessage(context)

/** Takes the last digit off. */
fun PinSetup.delete() = setPin(getPin().dropLast(1))

/** Each digit of the new lock PIN: DigitInputHandler kind 0, which stores it once typed twice and turns the lock on. */
fun PinSetupSubmit(
    setup: PinSetup,
    context: Context,
    view: View,
    scope: CoroutineScope,
    busy: MutableState<Boolean>,
    lockModel: AppLockModel,
    genericError: String,
    onClose: () -> Unit,
    offerBiometric: MutableState<Boolean>,
) = DigitInputHandler(0, scope, busy, lockModel, setup, genericError, view, context, onClose, offerBiometric)

/** Each digit of the lock's PIN typed to turn the lock off: at eight digits it is checked against the lock's record. */
class PinEntrySubmit(
    private val scope: CoroutineScope,
    private val pin: MutableState<String>,
    private val mismatch: MutableState<Boolean>,
    private val rateLimited: MutableState<Boolean>,
    private val busy: MutableState<Boolean>,
    private val onPass: () -> Unit,
    private val view: View,
    private val lockModel: AppLockModel,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(digit: String) {
        if (busy.value || pin.value.length >= 8) return
        pin.value += digit
        mismatch.value = false
        if (pin.value.length < 8) return
        busy.value = true
        scope.launch {
            when (checkLockPin(lockModel, pin, busy, view)) {
                PinResult.Valid -> onPass()
                is PinResult.LockedOut -> rateLimited.value = true
                else -> {
                    rateLimited.value = false
                    mismatch.value = true
                }
            }
        }
    }
}

/** After the new lock PIN: the offer to open the lock with the phone's biometrics too, or not now. */
class AppLockSetupContent(
    private val colors: BipeColors,
    private val biometricWord: String,
    private val scope: CoroutineScope,
    private val context: Context,
    private val biometricTitle: String,
    private val cancel: String,
    private val lockModel: AppLockModel,
    private val onClose: () -> Unit,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        composer.compose {
            Column(Modifier.fillMaxSize().padding(24.dp), Arrangement.Center, Alignment.CenterHorizontally) {
                Text(biometricTitle, color = colors.inkPrimary)
                Button(onClick = {
                    scope.launch {
                        if (DeviceAuth.authenticateIfSecure(context, biometricTitle)) {
                            context.getSharedPreferences("bipe_settings", Context.MODE_PRIVATE).edit()
                                .putBoolean(app.dalbera.ui.SettingsValue.ACCOUNT_BIOMETRIC_UNLOCK.key, true).apply()
                            lockModel.biometricOffered.value = true
                        }
                        onClose()
                    }
                }, Modifier.padding(top = 16.dp)) { Text(biometricWord) }
                TextButton(onClick = onClose) { Text(cancel) }
            }
        }
    }
}

/** The cancel of the PIN that turns the lock off. */
val contentF18: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.bipe_app_cancel)) }
