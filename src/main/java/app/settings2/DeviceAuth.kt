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

    suspend fun verifyUserAuth(
        context: Context,
        title: String,
        negativeText: String,
        pinCheck: suspend () -> Boolean,
    ): AuthResult {
        // Biometrics are offered only on API 30+ with a BIOMETRIC_WEAK sensor ready. A secure
        // device without one falls back to pinCheck. No secure keyguard gives NO_SCREEN_LOCK
        // without calling pinCheck.
        val keyguard = context.getSystemService(KeyguardManager::class.java)
        val lockType = if (keyguard != null && keyguard.isDeviceSecure) {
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

    suspend fun dismissRecoveryAlert(
        context: Context,
        e: ServiceBridge,
        userId: String,
    ): BipeRecoveryStarted {
        // The first lambda refreshes the session when the call needs it. The started recovery is
        // then persisted before it is marked dismissed.
        val record = AccountApi.retryPolicy.runWithAccessToken({ e.refreshSession() }) { e.api.startRecovery(userId) }

        val store = ProfileUpdater(context.applicationContext)
        // Throws ClassCastException if the session is not an AccountSession.
        val accountId = (e.session as AccountSession).userId
        // Keyed by account, so a newer recovery replaces any earlier one stored for the same
        // account.
        store.update { v ->
            v.copy(pinResets = v.pinResets + (accountId to record))
        }

        // The new recovery is marked as already dismissed for this account
        val ids = listOf(record.recoveryId)
        val prefs = context.getSharedPreferences("recovery-alert", 0)
        val key = "dismissed.$accountId"
        // The set returned by getStringSet must not be edited in place, so the union builds a new
        // set.
        val dismissed = prefs.getStringSet(key, emptySet()) ?: emptySet()
        val updated = dismissed + ids

        // apply() writes asynchronously, and this function may return before the write reaches
        // disk.
        prefs.edit().putStringSet(key, updated).apply()

        return record
    }

    companion object {
        @JvmField
        val instance = DeviceAuth()

        @JvmField
        val secondInstance = DeviceAuth()

        // Lazily creates the shared settings store with double-checked locking
        fun getInstance(context: Context): AppSettingsStore {
            // Unlocked fast path. Only the first callers race into the synchronized block, where
            // the instance is checked again.
            val current = AppSettingsStore.instance
            if (current != null) return current
            synchronized(this) {
                var created = AppSettingsStore.instance
                if (created == null) {
                    // The application context is stored so the singleton never holds an Activity.
                    created = AppSettingsStore(context.applicationContext)
                    AppSettingsStore.instance = created
                }
                return created
            }
        }

        fun isDeviceSecured(context: Context): Boolean {
            // Always false below API 29, whatever the keyguard state.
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
                    // Device credential is allowed, so no negative button is set. The platform
                    // rejects that combination.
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
                val locales = manager.applicationLocales
                // Only the first app locale counts. Any language other than "en" maps to PT.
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
                // A missing or unrecognised stored tag falls back to SYSTEM.
                LanguageSetting.entries.firstOrNull { it.code == key } ?: LanguageSetting.SYSTEM
            }
        }

        suspend fun awaitPromptResult(
            context: Context,
            prompt: android.hardware.biometrics.BiometricPrompt,
        ): Boolean = suspendCancellableCoroutine { cont ->
            val signal = CancellationSignal()
            // Cancelling the coroutine dismisses the prompt.
            cont.invokeOnCancellation { signal.cancel() }

            prompt.authenticate(
                signal,
                context.mainExecutor,
                object : android.hardware.biometrics.BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
                        // The isActive check keeps a late callback from resuming a continuation
                        // that is already cancelled or resumed.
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
            // API 29 has only the no-argument canAuthenticate(). A null manager gives a null
            // status, which counts as not enrolled.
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
                        setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                    }
                }
                .setNegativeButton(negativeText, context.mainExecutor, NoOpDialogClickListener())
                .build()

            return awaitPromptResult(context, prompt)
        }

        /**
         * No enrollment check is made here. verifyUserAuth only calls this after confirming
         * BIOMETRIC_WEAK is available.
         */
        suspend fun showBiometricPrompt(
            context: Context,
            title: String,
            negativeText: String,
        ): Boolean {
            if (Build.VERSION.SDK_INT < 30) return false

            val prompt = BiometricCompat.createPromptBuilder(context)
                .setTitle(title)
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                .setNegativeButton(negativeText, context.mainExecutor, NoOpDialogClickListener())
                .build()

            return awaitPromptResult(context, prompt)
        }
    }

    suspend fun resolveAccountStatus(
        context: Context,
        userId: String,
        api: AccountApi,
    ): Any? {
        val store = ProfileUpdater(context.applicationContext)
        // With no stored recovery for the user, this returns null and nothing is changed.
        val record = store.read().pinResets[userId] ?: return null
        // Every outcome except an active recovery drops the stored record
        val status = try {
            val claim = api.checkRecovery(record.recoveryId, record.claimSecret)
            when (claim.status) {
                // An active recovery returns early and keeps the record. The server expiry wins
                // over the stored one when present.
                BipeOutboundState.SENT -> return ReadReceipt(claim.expiresAt ?: record.expiresAt)
                BipeOutboundState.FAILED -> RecoveryFailed
                BipeOutboundState.FAILED_PERMANENT -> PinnedBannerState
                BipeOutboundState.PENDING -> ReactionSender
            }
        } catch (e: CancellationException) {
            // Cancellation propagates and leaves the record untouched.
            throw e
        } catch (e: BipeException) {
            // An invalid recovery counts as finished and drops the record. Any other API failure
            // returns null and keeps the record for a later retry.
            if ((e as? ServerFailure)?.code == AgendaErrorCode.RECOVERY_INVALID) {
                ReactionSender
            } else {
                return null
            }
        }

        store.update { v ->
            v.copy(pinResets = v.pinResets - userId)
        }
        return status
    }

    suspend fun findUserRecord(context: Context, userId: String): BipeRecoveryStarted? {
        val store = ProfileUpdater(context.applicationContext)
        val vault = store.read()
        return vault.pinResets[userId]
    }

    suspend fun removeUserIfMissing(context: Context, e: ServiceBridge) {
        val store = ProfileUpdater(context.applicationContext)
        val vault = store.read()
        val pin = vault.pinResets[(e.session as AccountSession).userId] ?: return
        try {
            AccountApi.retryPolicy.runWithAccessToken({ e.refreshSession() }) { e.api.cancelRecovery(pin.recoveryId, it) }
        } catch (failure: ServerFailure) {
            // NOT_FOUND means the server no longer has the recovery, so the local record is still
            // removed. Other failures propagate and keep it.
            if (failure.code != AgendaErrorCode.NOT_FOUND) throw failure
        }

        val userId = (e.session as AccountSession).userId
        store.update { v ->
            v.copy(pinResets = v.pinResets - userId)
        }
    }

    suspend fun getLinkErrorMessage(
        context: Context,
        api: AccountApi,
        provider: LinkProvider,
        flow: suspend () -> Unit,
    ): Int? = try {
        val start = AccountApi.retryPolicy.runWithAccessToken(flow) { api.startLink(provider) }
        when (val result = CustomTabLauncher.openCustomTab(context, start)) {
            is Proof -> {
                AccountApi.retryPolicy.runWithAccessToken(flow) { api.completeLink(provider, result) }
                null
            }

            // ProofSource yields no error message, the same result as a completed link.
            ProofSource -> null
            FlowFailedOutcome -> R.string.bipe_linked_account_error
        }
    } catch (e: BipeException) {
        // Only BipeException is mapped to a message. LINK_TAKEN gets its own text and network
        // failures get the network text.
        when ((e as? ServerFailure)?.code) {
            AgendaErrorCode.LINK_TAKEN -> R.string.bipe_linked_account_taken
            else -> if (e is NetworkException) {
                R.string.bipe_error_network
            } else {
                R.string.bipe_linked_account_error
            }
        }
    }
}
