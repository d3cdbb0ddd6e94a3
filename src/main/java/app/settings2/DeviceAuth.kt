/*
 * Decides how to confirm that the person holding the device is its owner and runs that check: the
 * platform biometric prompt, a caller-supplied PIN check, or a report that no screen lock exists.
 * Every prompt-based path builds a BiometricPrompt and hands it to awaitPromptResult, which turns
 * the callback into a suspending Boolean that is true only on successful authentication. The
 * companion also creates the shared AppSettingsStore on first use. It reads the app language from
 * the platform locale service, or from shared preferences on older releases. The suspending
 * methods need a Context whose main executor can show UI.
 */
package app.settings2

import android.app.KeyguardManager
import android.app.LocaleManager
import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.os.Build
import android.os.CancellationSignal
import app.account2.LinkProvider
import app.api.model.AccountApi
import app.api.model.AgendaErrorCode
import app.api.model.BipeException
import app.api.model.BipeRecoveryStarted
import app.api.model.NetworkException
import app.api.model.ServerFailure
import app.core.ProfileUpdater
import app.matrix.AccountSession
import app.recovery.CustomTabLauncher
import app.recovery.FlowFailedOutcome
import app.recovery.Proof
import app.recovery.ProofSource
import app.camera.ServiceBridge
import chat.bipe.app.R
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class DeviceAuth {

    /**
     * Returns NO_SCREEN_LOCK when there is no KeyguardManager or the device is not secure;
     * otherwise it returns PASSED or FAILED from the check chosen below, so pinCheck runs only
     * when biometrics are not usable.
     */
    suspend fun verifyUserAuth(
        context: Context,
        title: String,
        negativeText: String,
        pinCheck: suspend () -> Boolean,
    ): AuthResult {
        val keyguard = context.getSystemService(KeyguardManager::class.java)
        val lockType = if (keyguard != null && keyguard.isDeviceSecure) {
            // Biometric capability is only queried from API 30, so a secure device on an older
            // release always falls through to the PIN check, even with a fingerprint enrolled.
            if (Build.VERSION.SDK_INT >= 30) {
                val biometrics = context.getSystemService(BiometricManager::class.java)
                if (biometrics != null &&
                    biometrics.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) ==
                    BiometricManager.BIOMETRIC_SUCCESS
                ) {
                    ScreenLockType.BIOMETRICS
                } else {
                    ScreenLockType.ACCOUNT_PIN
                }
            } else {
                ScreenLockType.ACCOUNT_PIN
            }
        } else {
            ScreenLockType.NONE
        }

        return when (lockType) {
            ScreenLockType.BIOMETRICS -> {
                // Any authentication error from the prompt maps to FAILED here rather than falling
                // back to the PIN check.
                if (showBiometricPrompt(context, title, negativeText)) {
                    AuthResult.PASSED
                } else {
                    AuthResult.FAILED
                }
            }

            ScreenLockType.ACCOUNT_PIN -> {
                if (pinCheck()) AuthResult.PASSED else AuthResult.FAILED
            }

            ScreenLockType.NONE -> AuthResult.NO_SCREEN_LOCK
        }
    }

    companion object {
        /**
         * These are two separate DeviceAuth objects; the class holds no state, so either gives the
         * same results, and JvmField exposes each as a static field to Java callers.
         */
        @JvmField
        val instance = DeviceAuth()

        @JvmField
        val secondInstance = DeviceAuth()

        // Lazily creates the shared settings store with double-checked locking
        fun getInstance(context: Context): AppSettingsStore {
            // The fast path reads the stored instance without taking the lock; the second read
            // inside synchronized stops two threads that both saw null from each creating a store.
            val current = AppSettingsStore.instance
            if (current != null) return current
            synchronized(this) {
                var created = AppSettingsStore.instance
                if (created == null) {
                    // The application context is stored rather than the caller's, so the
                    // long-lived store keeps no Activity alive.
                    created = AppSettingsStore(context.applicationContext)
                    AppSettingsStore.instance = created
                }
                return created
            }
        }

        fun isDeviceSecured(context: Context): Boolean {
            // Below API 29 this reports an unsecured device even if a lock is set, which also
            // makes authenticateIfSecure return false there.
            if (Build.VERSION.SDK_INT < 29) return false
            val manager = context.getSystemService(KeyguardManager::class.java)
            return manager?.isDeviceSecure == true
        }

        @Suppress("DEPRECATION")
        suspend fun authenticateIfSecure(
            context: Context,
            title: String,
        ): Boolean {
            if (Build.VERSION.SDK_INT < 29) return false
            if (!isDeviceSecured(context)) return false

            val prompt = BiometricCompat.createPromptBuilder(context)
                .setTitle(title)
                .apply {
                    // On API 30+ either a weak biometric or the device PIN, pattern or password
                    // can satisfy the prompt; on API 29 the deprecated device-credential flag
                    // allows the same credential fallback.
                    if (Build.VERSION.SDK_INT >= 30) {
                        setAllowedAuthenticators(
                            BiometricManager.Authenticators.BIOMETRIC_WEAK or
                                BiometricManager.Authenticators.DEVICE_CREDENTIAL,
                        )
                    } else {
                        setDeviceCredentialAllowed(true)
                    }
                }
                .build()

            return awaitPromptResult(context, prompt)
        }

        fun getAppLanguage(context: Context): LanguageSetting {
            return if (Build.VERSION.SDK_INT >= 33) {
                val manager = context.getSystemService(LocaleManager::class.java)
                // The non-null assertion throws if the locale service is unavailable. Only the
                // first locale's language subtag is inspected: "en-GB" yields EN, while "fr" or
                // "pt-BR" both yield PT.
                val locales = manager!!.applicationLocales
                if (locales.isEmpty) {
                    LanguageSetting.SYSTEM
                } else if (locales.get(0).language == "en") {
                    LanguageSetting.EN
                } else {
                    LanguageSetting.PT
                }
            } else {
                val prefs = context.getSharedPreferences(
                    "bipe_settings", Context.MODE_PRIVATE
                )
                val key = prefs.getString("app_language", null)
                // Matches the stored string against each LanguageSetting code; a missing key
                // (null) or an unknown value falls back to SYSTEM.
                LanguageSetting.entries.firstOrNull { it.code == key } ?: LanguageSetting.SYSTEM
            }
        }

        /**
         * Suspends until the prompt reports success or an error. onAuthenticationFailed is not
         * overridden, so a rejected fingerprint keeps the prompt open and the coroutine waiting
         * for another try.
         */
        suspend fun awaitPromptResult(
            context: Context,
            prompt: android.hardware.biometrics.BiometricPrompt,
        ): Boolean = suspendCancellableCoroutine { cont ->
            val signal = CancellationSignal()
            // Cancelling the calling coroutine cancels the signal, which dismisses the prompt.
            cont.invokeOnCancellation { signal.cancel() }

            prompt.authenticate(
                signal,
                context.mainExecutor,
                object : android.hardware.biometrics.BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
                        // The isActive guard prevents a second resume, for example when cancelling
                        // the signal leads to an error callback after the coroutine was already
                        // cancelled.
                        if (cont.isActive) cont.resume(false)
                    }

                    override fun onAuthenticationSucceeded(
                        result: android.hardware.biometrics.BiometricPrompt.AuthenticationResult,
                    ) {
                        if (cont.isActive) cont.resume(true)
                    }
                },
            )
        }

        @Suppress("DEPRECATION")
        suspend fun showBiometricPromptIfEnrolled(
            context: Context,
            title: String,
            negativeText: String,
        ): Boolean {
            if (Build.VERSION.SDK_INT < 29) return false

            val manager = context.getSystemService(BiometricManager::class.java)
            // API 29 has only the no-argument canAuthenticate. A null manager leaves status null,
            // which is not BIOMETRIC_SUCCESS, so the method returns false.
            val status = if (Build.VERSION.SDK_INT >= 30) {
                manager?.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            } else {
                manager?.canAuthenticate()
            }
            val canAuth = status == BiometricManager.BIOMETRIC_SUCCESS
            if (!canAuth) return false

            val prompt = BiometricCompat.createPromptBuilder(context)
                .setTitle(title)
                .apply {
                    if (Build.VERSION.SDK_INT >= 30) {
                        // Restricts the prompt to strong biometrics, matching the capability check
                        // above.
                        setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                    }
                }
                .setNegativeButton(negativeText, context.mainExecutor, NoOpDialogClickListener())
                .build()

            return awaitPromptResult(context, prompt)
        }

        suspend fun showBiometricPrompt(
            context: Context,
            title: String,
            negativeText: String,
        ): Boolean {
            // Below API 30 no prompt is shown and the result is false; verifyUserAuth only reaches
            // this method on API 30+.
            if (Build.VERSION.SDK_INT < 30) return false

            val prompt = BiometricCompat.createPromptBuilder(context)
                .setTitle(title)
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                .setNegativeButton(negativeText, context.mainExecutor, NoOpDialogClickListener())
                .build()

            return awaitPromptResult(context, prompt)
        }
    }
}
