@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.settings2

import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.os.Build
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.api.performHaptic
import app.dalbera.ui.FeedbackType
import app.recovery.compose
import app.ui.LocalAppColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The app lock as its screens see it: the one store of the lock (DeviceAuth's), from [AppSettingsStore.forContext]. */
typealias AppLockModel = AppSettingsStore

/**
 * While biometrics are offered on the lock, checks that the phone can still use them (an enrolled
 * strong biometric); where it can't, the offer is withdrawn and the lock asks for the PIN alone.
 */
class BiometricOfferCheck(private val context: Context, private val offered: State<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (offered.value && !biometricsEnrolled(context)) AppLockModel.forContext(context).biometricOffered.value = false
    }
}

/** True where the phone has an enrolled strong biometric (BiometricManager.BIOMETRIC_SUCCESS). */
fun biometricsEnrolled(context: Context): Boolean {
    if (Build.VERSION.SDK_INT < 29) return false
    val manager = context.getSystemService(BiometricManager::class.java) ?: return false
    @Suppress("DEPRECATION")
    if (Build.VERSION.SDK_INT < 30) return manager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
    return manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
}

/** Counts a lockout down: once [lockedUntil] (epoch milliseconds) has passed, it is cleared and the PIN can be typed again. */
class LockoutCountdown(private val lockedUntil: MutableState<Long?>, private val lockModel: AppLockModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val until = lockedUntil.value ?: return
        delay((until - System.currentTimeMillis()).coerceAtLeast(0L))
        lockedUntil.value = null
    }
}

/** Opens the lock with biometrics: the system prompt ([title], [cancel]), and on success the app is unlocked. */
class BiometricUnlock(
    private val scope: CoroutineScope,
    private val context: Context,
    private val title: String,
    private val cancel: String,
    private val view: View,
    private val lockModel: AppLockModel,
    private val lockedUntil: MutableState<Long?>,
) : () -> Unit {
    override fun invoke() {
        if (lockedUntil.value != null) return
        scope.launch {
            if (DeviceAuth.showBiometricPromptIfEnrolled(context, title, cancel)) {
                performHaptic(view, FeedbackType.Success)
                lockModel.unlock()
            }
        }
    }
}

/** The lock's dialog content: the unlock form over the whole window (the first commit's DialogContentLambda kind 0). */
class BiometricOfferParts(private val showBiometric: Boolean, private val lockModel: AppLockModel) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            composer.compose { DialogContentLambda(0, lockModel, showBiometric)() }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
