package app.recovery

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.account2.BipeLinkedAccount
import app.account2.LinkProvider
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
import app.accounts.EventSink
import app.dalbera.ui.LoginMethod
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
    val context: Context,
    val api: AccountApi,
    val vault: ProfileUpdater,
    /** Looks up and removes the recovery token saved on this device. */
    private val recoveryTokens: EventSink,
    val sessionStore: SessionStore,
    val scope: CoroutineScope,
    /** Called once recovery rebuilds a session. */
    val onResult: (AccountSession) -> Unit,
    /** When it matches the account of the saved token, the rows open straight into token recovery. */
    val softLogoutAccount: String? = null,
) {
    /** The flow's screens; back where no step is left to go back to leaves the PIN step, or else the flow through [onDismiss]. */
    @Composable
    fun Content(onDismiss: () -> Unit) {
        RecoveryFlowScreen(this, { if (step.value == RecoveryStep.PIN) onBack() else onDismiss() }, currentComposer, 0)
    }

    /** The recovery token saved on this device, loaded by [refreshRows]. */
    private var credential: Pair<String, String>? = null

    var pendingInput: String? = null
    var accountLink: BipeLinkedAccount? = null

    val step = MutableStateFlow(RecoveryStep.START)
    val screen = step.asStateFlow()

    /** The recovery options to show, filtered by feature flag, saved token and enabled providers. */
    private val rows = MutableStateFlow<List<LoginMethod>>(emptyList())
    val startOptions = rows.asStateFlow()

    /** True when a recovery token is saved on this device. */
    val hasCredential = MutableStateFlow(false)

    /** Which flow the PIN step is currently running. */
    private val mode = MutableStateFlow(RecoveryMethod.TOKEN)
    val recoveryMethod = mode.asStateFlow()

    val pinInput = MutableStateFlow("")
    val pinInputFlow = pinInput.asStateFlow()
    val pinStep = MutableStateFlow(PinStep.EDITING)
    val pinStepFlow = pinStep.asStateFlow()
    private val attempts = MutableStateFlow<Int?>(null)
    val pinAttempts = attempts.asStateFlow()
    val errorMessage = MutableStateFlow<String?>(null)
    val pinError = errorMessage.asStateFlow()

    /** True when the last attempt failed because the saved token is no longer accepted. */
    val invalidPin = MutableStateFlow(false)
    val pinConfirm = invalidPin.asStateFlow()

    /** True once the new PIN, typed again, didn't match it (the PIN step's pinMismatch). */
    val pinMismatch = MutableStateFlow(false)

    /** Why a new PIN was refused (a PIN rule it breaks). */
    val pinWeakness = MutableStateFlow<app.password.PasswordDescription?>(null)
    val pinWeaknessFlow = pinWeakness.asStateFlow()

    val busy = MutableStateFlow(false)
    val pinBusy = busy.asStateFlow()

    val tokenInput = MutableStateFlow("")
    val tokenInputFlow = tokenInput.asStateFlow()
    val emailStep = MutableStateFlow(SendStatus.EDITING)
    val emailState = emailStep.asStateFlow()

    val sendingCode = MutableStateFlow(false)
    val emailBusy = sendingCode.asStateFlow()

    val emailError = MutableStateFlow<String?>(null)
    val emailErrorFlow = emailError.asStateFlow()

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
    val linkedProvider = provider.asStateFlow()

    val signInState = MutableStateFlow(RecoveryStage.SIGNING_IN)
    val linkedState = signInState.asStateFlow()
    private val signInError = MutableStateFlow<String?>(null)
    val linkedError = signInError.asStateFlow()

    private val recoveryError = MutableStateFlow<String?>(null)

    /**
     * The waiting page's flows, as the first commit hands them to its body (people.ScreenLambda kind 1, under
     * the name FlowContent): the claim started ([waitingState]), its phase ([waitingRemaining]) and the linked
     * account that the recovery goes through ([waitingError]; [accountLink], which nothing sets).
     */
    val waitingError = MutableStateFlow(accountLink)

    val pendingClaim = MutableStateFlow<RecoveryStarted?>(null)
    val waitingState = pendingClaim.asStateFlow()
    private val claimState = MutableStateFlow(RecoveryPhase.WAITING)
    val waitingRemaining = claimState.asStateFlow()

    /** Link providers the server has enabled, loaded by [refreshRows]. */
    var enabledProviders: List<LinkProvider> = emptyList()

    /** The new PIN typed at the e-mail recovery's NEW_PIN step, that its confirm sends. */
    var lastPin: String = ""

    /** The recovery e-mail's link token, waiting for the new PIN. */
    var pendingKey: String? = null

    private var timeoutJob: Job? = null

    init {
        // A claim saved by an earlier run resumes at WAITING; otherwise the rows load.
        scope.launch { ClaimCoroutine(2, this@RecoveryViewModel).run() }
    }

    /** Shows the PIN step's outcome for a failed recovery attempt. */
    suspend fun handleFailure(e: app.api.model.BipeException) {
        val failure = e as? ServerFailure
        when (failure?.code) {
            AgendaErrorCode.WRONG_PIN -> {
                // Null when the failure reports no remaining-attempt count.
                attempts.value = failure?.triesLeft
                pinStep.value = PinStep.WRONG
                errorMessage.value = e.toUserMessage(context)
            }
            AgendaErrorCode.PIN_BLOCKED -> {
                pinStep.value = PinStep.BLOCKED
                errorMessage.value = if (mode.value == RecoveryMethod.LINKED) {
                    context.getString(R.string.bipe_recovery_linked_pin_blocked)
                } else {
                    null
                }
            }
            AgendaErrorCode.TOKEN_INVALID -> {
                pinStep.value = PinStep.FAILED
                errorMessage.value = if (mode.value == RecoveryMethod.LINKED) {
                    context.getString(R.string.bipe_recovery_linked_invalid)
                } else {
                    e.toUserMessage(context)
                }
                invalidPin.value = true
                val stored = credential
                // Only token mode with a loaded token drops the saved token; linked mode just
                // shows the message.
                if (mode.value != RecoveryMethod.TOKEN || stored == null) return
                // The saved token is no longer accepted: drop it and rebuild the rows.
                recoveryTokens.removeToken(stored.first, stored.second)
                // Removal happens before the refresh, so the rebuilt rows no longer offer the
                // options that need a saved token.
                refreshRows()
            }
            else -> {
                pinStep.value = PinStep.FAILED
                errorMessage.value = e.toUserMessage(context)
            }
        }
    }

    /** Remembers a started recovery and tries to claim it right away. */
    suspend fun storeClaim(state: RecoveryStarted) {
        // Saved before the state flows change, so the claim can be read back from storage even if
        // claiming below fails.
        vault.update { it.copy(invite = state) }
        pendingClaim.value = state
        claimState.value = RecoveryPhase.WAITING
        step.value = RecoveryStep.WAITING
        runClaim()
    }

    suspend fun refreshRows() {
        val sessions = sessionStore.loadSessions()
        // The soft-logged-out account is looked up first: its saved session was removed when it
        // was asked for its PIN.
        val token = recoveryTokens.lookupToken(setOfNotNull(softLogoutAccount) + sessions.keys)
        credential = token?.let { it.deviceId to it.token }
        hasCredential.value = credential != null
        enabledProviders = try {
            api.getLinkProviders().enabledProviderIds.mapNotNull { id -> LinkProvider.entries.firstOrNull { it.name.lowercase() == id } }
        } catch (_: Throwable) {
            emptyList()
        }
        rows.value = LoginMethod.entries.filter { row ->
            // Feature-flagged rows stay hidden, except the old-phone one.
            if (row.featureFlag != null && row != LoginMethod.OLD_PHONE) return@filter false
            if (row.needsCredential && credential == null) return@filter false
            val provider = row.toProvider()
            if (provider != null && provider !in enabledProviders) return@filter false
            true
        }
        // The expected account's token is on this device: go straight to token recovery.
        val preBoundEmail = credential?.first
        // Only from START, so a refresh never pulls the user out of a step that is already open.
        if (softLogoutAccount != null && preBoundEmail == softLogoutAccount && step.value == RecoveryStep.START) {
            setMode(RecoveryMethod.TOKEN)
        }
    }

    /** Back to the option list. Returns false (no-op) from the steps with ordinal 0 and 4. */
    fun goBack(): Boolean = when (step.value.ordinal) {
        // False leaves the back press to the caller, which handles it for these steps.
        0, 4 -> false
        else -> { step.value = RecoveryStep.START; true }
    }

    /** Opens the flow behind the row the user pressed. */
    fun onRowSelected(row: LoginMethod) {
        when (row) {
            LoginMethod.AUTH_DEVICE -> setMode(RecoveryMethod.TOKEN)
            LoginMethod.OLD_PHONE -> step.value = RecoveryStep.OLD_PHONE
            LoginMethod.EMAIL -> {
                emailStep.value = SendStatus.EDITING
                emailError.value = null
                step.value = RecoveryStep.EMAIL
            }
            LoginMethod.PHONE -> {
                linkError.value = null
                step.value = RecoveryStep.BETA
            }
            else -> {
                // Linked-account rows.
                provider.value = row.toProvider() ?: return
                step.value = RecoveryStep.LINKED
                startLinked()
            }
        }
    }

    /** Leaves the PIN step: the mode with ordinal 1 restarts PIN entry, the others switch to email recovery. */
    fun onBack() {
        when (mode.value.ordinal) {
            // Clears the typed and pending PIN as well as the message, so PIN entry starts over
            // from NEW_PIN; at NEW_PIN there is nothing to start over, and back leaves for the e-mail page.
            1 -> if (pinStep.value == PinStep.NEW_PIN) onRowSelected(LoginMethod.EMAIL) else {
                pinInput.value = ""
                lastPin = ""
                errorMessage.value = null
                pinMismatch.value = false
                pinStep.value = PinStep.NEW_PIN
            }
            else -> onRowSelected(LoginMethod.EMAIL)
        }
    }

    /** Opens the PIN step for [next] with a cleared form. */
    private fun setMode(next: RecoveryMethod) {
        mode.value = next
        pinInput.value = ""
        pinStep.value = PinStep.EDITING
        attempts.value = null
        errorMessage.value = null
        invalidPin.value = false
        pinMismatch.value = false
        pinWeakness.value = null
        // Resets busy so a flag left on by an earlier attempt does not carry into the new step.
        busy.value = false
        step.value = RecoveryStep.PIN
    }

    suspend fun runClaim() {
        val state = pendingClaim.value
        // Only a WAITING or FAILED claim is retried; switching to CLAIMING first makes a second
        // call during the request return here instead of claiming twice.
        if (state == null || claimState.value != RecoveryPhase.WAITING && claimState.value != RecoveryPhase.FAILED) return
        claimState.value = RecoveryPhase.CLAIMING
        try {
            val claim = api.claimRecovery(state.recoveryId, state.claimSecret)
            // Status by ordinal: 0 still pending, 1 completed, 2 cancelled, anything later
            // expired. Only the completed path reaches the code that clears the saved claim.
            when (claim.kind.ordinal) {
                0 -> {
                    claimState.value = RecoveryPhase.WAITING
                    // The claim stays saved, and the expiry timer counts from claimedAt, or from
                    // startedAt when the server sent none.
                    scheduleExpiry(claim.claimedAt ?: state.startedAt)
                    return
                }
                1 -> {
                    val userId = claim.userId
                    val deviceId = claim.deviceId
                    val token = claim.reason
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
                    claimState.value = RecoveryPhase.CANCELLED
                    return
                }
                else -> {
                    claimState.value = RecoveryPhase.EXPIRED
                    return
                }
            }
            vault.update { it.copy(invite = null) }
            claimState.value = RecoveryPhase.READY
        } catch (e: ApiException) {
            // RECOVERY_INVALID means the claim can never succeed, so it becomes EXPIRED; any other
            // failure becomes FAILED, which the guard above allows to retry.
            claimState.value = if ((e as? ServerFailure)?.code == AgendaErrorCode.RECOVERY_INVALID) {
                RecoveryPhase.EXPIRED
            } else {
                RecoveryPhase.FAILED
            }
        } catch (_: Exception) {
            claimState.value = RecoveryPhase.FAILED
        }
    }

    /** Waits until [expiresAt], the end of the claim's wait (its ready_at), plus two seconds, then claims again: the server's answer says whether it completed. */
    private fun scheduleExpiry(expiresAt: Instant) {
        // Only one timer runs; a new schedule replaces the old one.
        timeoutJob?.cancel()
        // A deadline already past gives 0, so the delay is never negative. For example, a deadline
        // 10 s ahead gives a delay of 12 000 ms; one 5 s ago gives 2 000 ms.
        val remaining = (expiresAt.toEpochMilli() - System.currentTimeMillis()).coerceAtLeast(0L)
        timeoutJob = scope.launch {
            delay(2_000 + remaining)
            pollNow()
        }
    }

    /** Stores a claim's credentials and restores that account's local session. */
    private suspend fun verifyCredential(recovered: RecoveryCredentials) {
        val (participantId, password, token) = recovered
        vault.verifyRecovery(participantId, password, token)
        val session = ClientSetup.loginToDefaultServer(context, sessionStore, participantId, password)
        onResult(session)
    }

    /** Signs in with the linked account again (the linked step's retry). */
    fun startLinked() {
        // Read before launching, so a later provider change does not affect this sign-in.
        val idp = provider.value
        signInState.value = RecoveryStage.SIGNING_IN
        signInError.value = null
        scope.launch {
            try {
                storeClaim(api.startLinkedRecovery(idp))
            } catch (e: ApiException) {
                signInError.value = e.toUserMessage(context)
            }
        }
    }

    fun editEmail(email: String) {
        emailInput.value = email
        emailError.value = null
    }

    /** Sends the recovery e-mail to the typed address; the e-mail step follows the send. */
    fun sendEmail() {
        val email = emailInput.value.trim()
        sendingCode.value = true
        emailStep.value = SendStatus.SENDING
        scope.launch {
            try {
                LoginSubmitCoroutine(this@RecoveryViewModel, email, 0).invoke(this)
            } finally {
                sendingCode.value = false
            }
        }
    }

    /** The PIN as typed: digits only, at most eight; the eighth digit checks it with the saved token. */
    fun editPin(pin: String) {
        val digits = pin.filter { it in '0'..'9' }.take(8)
        pinInput.value = digits
        errorMessage.value = null
        pinMismatch.value = false
        val key = pendingKey
        if (mode.value == RecoveryMethod.EMAIL && key != null && digits.length == 8) {
            pinInput.value = ""
            if (pinStep.value == PinStep.NEW_PIN) {
                // The new PIN, typed again at NEW_PIN_CONFIRM.
                lastPin = digits
                pinWeakness.value = null
                pinStep.value = PinStep.NEW_PIN_CONFIRM
            } else if (digits == lastPin) {
                pinStep.value = PinStep.CHECKING
                scope.launch(block = LoginSubmitCoroutine(this, key, 1))
            } else {
                lastPin = ""
                pinMismatch.value = true
                pinStep.value = PinStep.NEW_PIN
            }
            return
        }
        val stored = credential
        if (digits.length < 8 || mode.value != RecoveryMethod.TOKEN || stored == null || busy.value) return
        busy.value = true
        pinStep.value = PinStep.CHECKING
        scope.launch {
            try {
                verifyCredential(api.requestRecoveryToken(stored.second, digits))
            } catch (e: ApiException) {
                pinInput.value = ""
                handleFailure(e)
            } finally {
                busy.value = false
            }
        }
    }

    /**
     * The recovery e-mail's link ([token]): a new PIN is typed, then typed again, and the link confirms the recovery
     * with it (LoginSubmitCoroutine kind 1); the recovery then waits to be claimed.
     */
    fun confirmEmail(token: String) {
        pendingKey = token
        lastPin = ""
        setMode(RecoveryMethod.EMAIL)
        pinStep.value = PinStep.NEW_PIN
    }

    /** Tries the pending claim again now (the waiting step's retry). */
    fun pollNow() {
        scope.launch { ClaimCoroutine(1, this@RecoveryViewModel).run() }
    }

    fun editBetaEmail(email: String) {
        emailInput.value = email
        linkError.value = null
    }

    fun editBetaPassword(password: String) {
        passwordInput.value = password
        linkError.value = null
    }

    fun editBetaPin(code: String) {
        otpInput.value = code.filter { it in '0'..'9' }
        linkError.value = null
    }

    /** Signs the beta account in: its e-mail and code give the user, its password the session. */
    fun submitBeta() {
        loading.value = true
        linkError.value = null
        scope.launch {
            try {
                val userId = api.loginBeta(emailInput.value.trim(), otpInput.value)
                onResult(ClientSetup.loginToDefaultServer(context, sessionStore, userId, passwordInput.value))
            } catch (e: ApiException) {
                linkError.value = e.toUserMessage(context)
            } finally {
                loading.value = false
            }
        }
    }

    fun reset() {
        // Cancelled first so a leftover timer cannot claim again after the reset.
        timeoutJob?.cancel()
        recoveryError.value = null
        pendingClaim.value = null
        claimState.value = RecoveryPhase.WAITING
        step.value = RecoveryStep.START
        scope.launch { ClaimCoroutine(0, this@RecoveryViewModel).run() }
    }
}

/** The recovery flow's model, which its coroutine bodies (ClaimCoroutine) name LoginViewModel, and its steps ClaimStep. */
typealias LoginViewModel = RecoveryViewModel
typealias ClaimStep = RecoveryStep

/** The vault changed by one of the model's functions (SwitchFunction), as ClaimCoroutine changes it. */
suspend fun ProfileUpdater.update(change: app.dalbera.model.SwitchFunction) = update { change(it) as app.account2.VaultData }
