package app.recovery

import android.content.Context
import androidx.compose.runtime.Composable
import app.account2.AccountLink
import app.account2.LinkProvider
import app.agenda.AgendaComposables
import app.api.model.AccountApi
import app.api.model.AgendaErrorCode
import app.api.model.ApiException
import app.api.model.RecoveryCredentials
import app.api.model.RecoveryPurpose
import app.api.model.RecoveryStarted
import app.api.model.ServerFailure
import app.core.ProfileUpdater
import app.dispatch2.SessionStore
import app.matrix.AccountSession
import app.matrix.ClientSetup
import app.providers.ConfirmDialog
import app.tokens.EventSink
import app.ui.RecoveryRow
import chat.bipe.app.R
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * State holder for account recovery: the option rows, the stored-token PIN step, linked-account
 * sign-in and the pending recovery claim.
 */
class RecoveryViewModel(
    private val context: Context,
    private val api: AccountApi,
    private val vault: ProfileUpdater,
    /** Looks up and removes the recovery token saved on this device. */
    private val recoveryTokens: EventSink,
    private val sessionStore: SessionStore,
    private val scope: CoroutineScope,
    /** Called once recovery rebuilds a session. */
    private val onResult: (AccountSession) -> Unit,
    /** When it matches the account of the saved token, the rows open straight into token recovery. */
    private val expectedEmail: String? = null,
) {
    @Composable
    fun Content() {
        AgendaComposables.showTeamJoinScreen(
            api = api,
            sessionStore = sessionStore,
            onBack = ::onBack,
            onRecovered = onResult,
        )
    }

    /** The recovery token saved on this device, loaded by [refreshRows]. */
    private var credential: Pair<String, String>? = null

    var pendingInput: String? = null
    var accountLink: AccountLink? = null

    private val step = MutableStateFlow(MediaType.START)
    val stepFlow = step.asStateFlow()

    /** The recovery options to show, filtered by feature flag, saved token and enabled providers. */
    private val rows = MutableStateFlow<List<RecoveryRow>>(emptyList())
    val rowsFlow = rows.asStateFlow()

    /** True when a recovery token is saved on this device. */
    val hasCredential = MutableStateFlow(false)

    /** Which flow the PIN step is currently running. */
    private val mode = MutableStateFlow(Notifier.TOKEN)
    val modeFlow = mode.asStateFlow()

    val pinInput = MutableStateFlow("")
    val pinInputFlow = pinInput.asStateFlow()
    val pinStep = MutableStateFlow(CoroutineTask.EDITING)
    val pinStepFlow = pinStep.asStateFlow()
    private val pinError = MutableStateFlow<Int?>(null)
    val errorMessage = MutableStateFlow<String?>(null)
    val errorMessageFlow = errorMessage.asStateFlow()

    /** True when the last attempt failed because the saved token is no longer accepted. */
    val invalidPin = MutableStateFlow(false)
    val invalidPinFlow = invalidPin.asStateFlow()

    val emailError = MutableStateFlow<String?>(null)
    val emailErrorFlow = emailError.asStateFlow()

    val busy = MutableStateFlow(false)
    val busyFlow = busy.asStateFlow()

    val tokenInput = MutableStateFlow("")
    val tokenInputFlow = tokenInput.asStateFlow()
    val tokenStep = MutableStateFlow(CallEvent.EDITING)
    val tokenStepFlow = tokenStep.asStateFlow()

    val sendingCode = MutableStateFlow(false)
    val sendingCodeFlow = sendingCode.asStateFlow()

    val emailRecoveryError = MutableStateFlow<String?>(null)
    val emailRecoveryErrorFlow = emailRecoveryError.asStateFlow()

    val emailInput = MutableStateFlow("")
    val emailInputFlow = emailInput.asStateFlow()
    val otpInput = MutableStateFlow("")
    val otpInputFlow = otpInput.asStateFlow()
    val passwordInput = MutableStateFlow("")
    val passwordInputFlow = passwordInput.asStateFlow()

    val loading = MutableStateFlow(false)
    val loadingFlow = loading.asStateFlow()
    private val linkError = MutableStateFlow<String?>(null)
    val linkErrorFlow = linkError.asStateFlow()
    val provider = MutableStateFlow(LinkProvider.GOOGLE)
    val providerFlow = provider.asStateFlow()

    val signInState = MutableStateFlow(SendGreetingAction.SIGNING_IN)
    val signInStateFlow = signInState.asStateFlow()
    private val signInError = MutableStateFlow<String?>(null)
    val signInErrorFlow = signInError.asStateFlow()

    private val recoveryError = MutableStateFlow<String?>(null)
    val recoveryErrorFlow = recoveryError.asStateFlow()

    private val pendingClaim = MutableStateFlow<RecoveryStarted?>(null)
    val pendingClaimFlow = pendingClaim.asStateFlow()
    private val claimState = MutableStateFlow(EmoteSortOrder.WAITING)
    val claimStateFlow = claimState.asStateFlow()

    /** Link providers the server has enabled, loaded by [refreshRows]. */
    var enabledProviders: List<LinkProvider> = emptyList()

    private var pendingPin: String = ""

    private var timeoutJob: Job? = null

    /** Shows the PIN step's outcome for a failed recovery attempt. */
    suspend fun handleFailure(e: ApiException) {
        val failure = e as? ServerFailure
        when (failure?.code) {
            AgendaErrorCode.WRONG_PIN -> {
                // Null when the failure reports no remaining-attempt count.
                pinError.value = failure?.remainingAttempts
                pinStep.value = CoroutineTask.WRONG
                errorMessage.value = e.toUserMessage(context)
            }
            AgendaErrorCode.PIN_BLOCKED -> {
                pinStep.value = CoroutineTask.BLOCKED
                errorMessage.value = if (mode.value == Notifier.LINKED) {
                    context.getString(R.string.bipe_recovery_linked_pin_blocked)
                } else {
                    null
                }
            }
            AgendaErrorCode.TOKEN_INVALID -> {
                pinStep.value = CoroutineTask.FAILED
                errorMessage.value = if (mode.value == Notifier.LINKED) {
                    context.getString(R.string.bipe_recovery_linked_invalid)
                } else {
                    e.toUserMessage(context)
                }
                invalidPin.value = true
                val stored = credential
                // Only token mode with a loaded token drops the saved token; linked mode just
                // shows the message.
                if (mode.value != Notifier.TOKEN || stored == null) return
                // The saved token is no longer accepted: drop it and rebuild the rows.
                recoveryTokens.removeToken(stored.first, stored.second)
                // Removal happens before the refresh, so the rebuilt rows no longer offer the
                // options that need a saved token.
                refreshRows()
            }
            else -> {
                pinStep.value = CoroutineTask.FAILED
                errorMessage.value = e.toUserMessage(context)
            }
        }
    }

    /** Remembers a started recovery and tries to claim it right away. */
    suspend fun storeClaim(state: RecoveryStarted) {
        // Saved before the state flows change, so the claim can be read back from storage even if
        // claiming below fails.
        vault.update { it.copy(recoveryClaim = state) }
        pendingClaim.value = state
        claimState.value = EmoteSortOrder.WAITING
        step.value = MediaType.WAITING
        claim()
    }

    private suspend fun refreshRows() {
        val sessions = sessionStore.loadSessions()
        val token = recoveryTokens.lookupToken(sessions.keys)
        credential = token?.let { it.deviceId to it.token }
        hasCredential.value = credential != null
        enabledProviders = try {
            ConfirmDialog.fetchProviders(api).enabledProviderIds()
        } catch (_: Throwable) {
            emptyList()
        }
        rows.value = RecoveryRow.entries.filter { row ->
            // Feature-flagged rows stay hidden, except the old-phone one.
            if (row.featureFlag != null && row != RecoveryRow.OLD_PHONE) return@filter false
            if (row.needsCredential && credential == null) return@filter false
            val provider = RecoveryScreens.toProvider(row)
            if (provider != null && provider !in enabledProviders) return@filter false
            true
        }
        // The expected account's token is on this device: go straight to token recovery.
        val preBoundEmail = credential?.first
        // Only from START, so a refresh never pulls the user out of a step that is already open.
        if (expectedEmail != null && preBoundEmail == expectedEmail && step.value == MediaType.START) {
            setMode(Notifier.TOKEN)
        }
    }

    /** Back to the option list. Returns false (no-op) from the steps with ordinal 0 and 4. */
    fun goBack(): Boolean = when (step.value.ordinal) {
        // False leaves the back press to the caller, which handles it for these steps.
        0, 4 -> false
        else -> { step.value = MediaType.START; true }
    }

    /** Opens the flow behind the row the user pressed. */
    fun onRowSelected(row: RecoveryRow) {
        when (row) {
            RecoveryRow.AUTH_DEVICE -> setMode(Notifier.TOKEN)
            RecoveryRow.OLD_PHONE -> step.value = MediaType.OLD_PHONE
            RecoveryRow.EMAIL -> {
                tokenStep.value = CallEvent.EDITING
                emailRecoveryError.value = null
                step.value = MediaType.EMAIL
            }
            RecoveryRow.PHONE -> {
                linkError.value = null
                step.value = MediaType.BETA
            }
            else -> {
                // Linked-account rows.
                provider.value = RecoveryScreens.toProvider(row) ?: return
                step.value = MediaType.LINKED
                startSignIn()
            }
        }
    }

    /** Leaves the PIN step: the mode with ordinal 1 restarts PIN entry, the others switch to email recovery. */
    fun onBack() {
        when (mode.value.ordinal) {
            // Clears the typed and pending PIN as well as the message, so PIN entry starts over
            // from NEW_PIN.
            1 -> {
                pinInput.value = ""
                pendingPin = ""
                errorMessage.value = null
                pinStep.value = CoroutineTask.NEW_PIN
            }
            else -> onRowSelected(RecoveryRow.EMAIL)
        }
    }

    /** Opens the PIN step for [next] with a cleared form. */
    private fun setMode(next: Notifier) {
        mode.value = next
        pinInput.value = ""
        pinStep.value = CoroutineTask.EDITING
        pinError.value = null
        errorMessage.value = null
        invalidPin.value = false
        emailError.value = null
        // Resets busy so a flag left on by an earlier attempt does not carry into the new step.
        busy.value = false
        step.value = MediaType.PIN
    }

    private suspend fun claim() {
        val state = pendingClaim.value
        // Only a WAITING or FAILED claim is retried; switching to CLAIMING first makes a second
        // call during the request return here instead of claiming twice.
        if (state == null || claimState.value != EmoteSortOrder.WAITING && claimState.value != EmoteSortOrder.FAILED) return
        claimState.value = EmoteSortOrder.CLAIMING
        try {
            val claim = api.claimRecovery(state.recoveryId, state.claimSecret)
            // Status by ordinal: 0 still pending, 1 completed, 2 cancelled, anything later
            // expired. Only the completed path reaches the code that clears the saved claim.
            when (claim.status.ordinal) {
                0 -> {
                    claimState.value = EmoteSortOrder.WAITING
                    // The claim stays saved, and the expiry timer counts from claimedAt, or from
                    // startedAt when the server sent none.
                    scheduleExpiry(claim.claimedAt ?: state.startedAt)
                    return
                }
                1 -> {
                    val userId = claim.userId
                    val deviceId = claim.deviceId
                    val token = claim.recoveryToken
                    val recovered = if (userId != null && deviceId != null && token != null) {
                        RecoveryCredentials(userId, deviceId, token)
                    } else {
                        null
                    }
                    // A session is rebuilt only for an ACCESS claim that carried all three of
                    // user, device and token; otherwise the claim still ends as READY.
                    if (state.state == RecoveryPurpose.ACCESS && recovered != null) verifyCredential(recovered)
                }
                2 -> {
                    claimState.value = EmoteSortOrder.CANCELLED
                    return
                }
                else -> {
                    claimState.value = EmoteSortOrder.EXPIRED
                    return
                }
            }
            vault.update { it.copy(recoveryClaim = null) }
            claimState.value = EmoteSortOrder.READY
        } catch (e: ApiException) {
            // RECOVERY_INVALID means the claim can never succeed, so it becomes EXPIRED; any other
            // failure becomes FAILED, which the guard above allows to retry.
            claimState.value = if ((e as? ServerFailure)?.code == AgendaErrorCode.RECOVERY_INVALID) {
                EmoteSortOrder.EXPIRED
            } else {
                EmoteSortOrder.FAILED
            }
        } catch (_: Exception) {
            claimState.value = EmoteSortOrder.FAILED
        }
    }

    /** Waits until [expiresAt] plus two seconds before showing the expired state. */
    private fun scheduleExpiry(expiresAt: Instant) {
        // Only one timer runs; a new schedule replaces the old one.
        timeoutJob?.cancel()
        // A deadline already past gives 0, so the delay is never negative. For example, a deadline
        // 10 s ahead gives a delay of 12 000 ms; one 5 s ago gives 2 000 ms.
        val remaining = (expiresAt.toEpochMilli() - System.currentTimeMillis()).coerceAtLeast(0L)
        timeoutJob = scope.launch {
            delay(2_000 + remaining)
            claimState.value = EmoteSortOrder.EXPIRED
        }
    }

    /** Stores a claim's credentials and restores that account's local session. */
    private suspend fun verifyCredential(recovered: RecoveryCredentials) {
        val (participantId, password, token) = recovered
        vault.verifyRecovery(participantId, password, token)
        val session = ClientSetup.login(context, sessionStore, participantId, password)
        onResult(session)
    }

    private fun startSignIn() {
        // Read before launching, so a later provider change does not affect this sign-in.
        val idp = provider.value
        signInState.value = SendGreetingAction.SIGNING_IN
        signInError.value = null
        scope.launch {
            try {
                storeClaim(api.startLinkedRecovery(idp))
            } catch (e: ApiException) {
                signInError.value = e.toUserMessage(context)
            }
        }
    }

    fun reset() {
        // Cancelled first so a leftover timer cannot set EXPIRED after the reset.
        timeoutJob?.cancel()
        recoveryError.value = null
        pendingClaim.value = null
        claimState.value = EmoteSortOrder.WAITING
        step.value = MediaType.START
        scope.launch { refreshRows() }
    }
}
