package app.verification

import android.content.Context
import app.matrix.AccountSession
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.BackupState
import org.gallarel.rustcomponents.sdk.RecoveryException
import org.gallarel.rustcomponents.sdk.RecoveryState
import org.gallarel.rustcomponents.sdk.TaskHandle
import org.gallarel.rustcomponents.sdk.VerificationState

/**
 * Watches a session's encryption state and owns the verification and recovery-key operations.
 */
class EncryptionStatusModel(
    account: AccountSession,
    internal val scope: CoroutineScope,
    context: Context,
) {
    /**
     * All recovery and device-check calls in this class go through this one encryption handle of
     * the account's client.
     */
    internal val encryption = account.client.encryption()
    private val preferences = context.getSharedPreferences(
        "encryption-status",
        Context.MODE_PRIVATE,
    )
    /**
     * The preferences file is shared by every account on the device, so the key carries the user
     * id to keep each account's dismissal time apart.
     */
    private val bannerDismissedKey = "bannerDismissedAt.${account.userId}"

    internal val verificationState = MutableStateFlow(VerificationState.UNKNOWN)
    val verification = verificationState.asStateFlow()

    /** Set once the session is seen verified (ActionEmitter kind 8); never cleared. */
    val verified = MutableStateFlow(false)

    internal val recovery = MutableStateFlow(RecoveryState.UNKNOWN)
    val recoveryState = recovery.asStateFlow()

    internal val backup = MutableStateFlow(BackupState.UNKNOWN)

    /** Whether any other device can approve this one. */
    private val approvers = MutableStateFlow(false)
    val hasDevicesToVerify = approvers.asStateFlow()

    @JvmField internal val verifyInProgressFlow = MutableStateFlow(false)
    val isVerifying = verifyInProgressFlow.asStateFlow()

    // Dismissed within the last week (604 800 000 ms).
    private val dismissed = MutableStateFlow(
        System.currentTimeMillis() - preferences.getLong(
            bannerDismissedKey,
            0,
        ) < 604_800_000L,
    )
    val bannerDismissed = dismissed.asStateFlow()

    /** Which sheet, if any, is open. */
    val sheet = MutableStateFlow<GroupPhase?>(null)
    val visibleSheet = sheet.asStateFlow()

    /** Drives the verification flow shown in the sheet. */
    val verifyModel = SessionVerificationModel(account, scope)
    val listeners = ArrayList<Any>()

    /** Whether the states are followed (SwitchFunction1 kind 24 registers the listeners once). */
    var started = false
    var pendingConfirmation = false

    init {
        // When the verification flow finishes, the sheet closes.
        verifyModel.onFinished = { sheetClosed() }
    }

    /** Stops following the states: the listeners are cancelled. */
    fun stop() {
        listeners.forEach { (it as TaskHandle).cancel() }
        listeners.clear()
    }

    /** Check whether any other device can approve this one. */
    suspend fun refreshApprovers() {
        // A failed check keeps the previous value and raises nothing to the caller.
        runCatching { encryption.hasDevicesToVerifyAgainst() }
            .onSuccess { approvers.value = it }
    }

    /**
     * Open the verification sheet and start a request to verify with another of the user's
     * devices, when any can approve.
     */
    fun approveWithDevice() {
        // With no device able to approve, nothing opens and no request starts.
        if (!approvers.value) return
        sheet.value = GroupPhase.VERIFICATION
        // Clear what an earlier attempt left (event, emojis, confirmation, cancel) so a reopened
        // sheet starts clean; the step is set last, after the reset.
        verifyModel.stepFlow.value = SetupMode.NEW_PHONE
        verifyModel.errorFlow.value = null
        verifyModel.emojisFlow.value = emptyList()
        verifyModel.isSendingFlow.value = false
        verifyModel.mismatch.value = false
        verifyModel.requestStartedAt = System.currentTimeMillis()
        verifyModel.phaseFlow.value = VerificationState2.REQUESTING
        // The request runs asynchronously; this returns at once with the step at REQUESTING.
        scope.launch { verifyModel.requestVerification() }
    }

    /** Open the history sheet and refresh whether any device can approve. */
    fun openHistory() {
        sheet.value = GroupPhase.HISTORY
        // The sheet opens with the last known value and updates when the check returns.
        scope.launch { refreshApprovers() }
    }

    /** Close the open sheet. */
    fun sheetClosed() {
        sheet.value = null
    }

    /** Hide the banner and remember when it was dismissed. */
    fun dismiss() {
        // apply() writes in the background; the flow is set directly so the banner hides without
        // waiting for the write.
        preferences.edit().putLong(bannerDismissedKey, System.currentTimeMillis()).apply()
        dismissed.value = true
    }

    /**
     * Recover this session's backed-up keys from the typed recovery key.
     */
    suspend fun recover(key: String): SendGreetingAction = try {
        // Import and SecretStorage failures both mean the key was not accepted; cancellation is
        // passed on, and any other exception is reported as FAILED.
        encryption.recover(key)
        SendGreetingAction.DONE
    } catch (e: RecoveryException.Import) {
        SendGreetingAction.WRONG_KEY
    } catch (e: RecoveryException.SecretStorage) {
        SendGreetingAction.WRONG_KEY
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        SendGreetingAction.FAILED
    }

    /** Open the recovery-key sheet when a backup exists to recover from. */
    fun useRecoveryKey() {
        // Only ENABLED or INCOMPLETE recovery opens the sheet; otherwise this does nothing.
        if (!isRecoveryEnabled(recovery.value)) return
        sheet.value = GroupPhase.RECOVERY_KEY
    }

    companion object {
        /** Whether another device can approve this one (BackgroundJob kind 7). */
        suspend fun checkDevicesToVerify(model: EncryptionStatusModel) = model.refreshApprovers()

        fun isRecoveryEnabled(state: RecoveryState): Boolean =
            state == RecoveryState.ENABLED || state == RecoveryState.INCOMPLETE

        /**
         * True only for an unverified session that has at least one way forward: an approving
         * device, enabled recovery, or a pending request. Dismissal is not considered here.
         */
        fun shouldShowBanner(
            verification: VerificationState,
            recovery: RecoveryState,
            approvable: Boolean,
            pending: Boolean,
        ): Boolean = verification == VerificationState.UNVERIFIED &&
            (approvable || isRecoveryEnabled(recovery) || pending)
    }

}
