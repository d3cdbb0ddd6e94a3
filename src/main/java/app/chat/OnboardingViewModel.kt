package app.chat

import android.content.Context
import app.account2.LinkProvider
import app.account2.PinStrength
import app.api.model.AccountApi
import app.api.model.AgendaErrorCode
import app.api.model.BipeCredentials
import app.api.model.BipeException
import app.api.model.BipeGroupLinkPreview
import app.api.model.BipeInvitePreview
import app.api.model.BipeSignupRequest
import app.api.model.BipeSignupResponse
import app.api.model.IntegerArgumentException
import app.api.model.NetworkException
import app.api.model.ServerFailure
import app.appearance.Toaster
import app.dalbera.model.InviteLinkParser
import app.dalbera.ui.GroupAccess
import app.core.ProfileUpdater
import app.dispatch.SuspendTaskLambda
import app.dispatch2.SessionStore
import app.matrix.AccountSession
import app.matrix.ClientSetup
import app.matrix.SignupOutcome
import app.notifications.SuspendActionLambdaOne
import app.settings2.TheftRepository
import chat.bipe.app.R
import chat.bipe.core.extractInviteCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

public class JoinGroupViewModel(
    private val context: Context,
    private val api: AccountApi,
    private val vault: ProfileUpdater,
    private val sessionStore: SessionStore,
    private val scope: CoroutineScope,
    private val onJoined: (AccountSession, SignupOutcome) -> Unit,
    private val nonceFactory: () -> String = { Nonces.generateNonce() },
    private val prefill: SignupStart? = null,
    private val onGroupOpened: (String) -> Unit = {},
) {
    // A prefilled start skips invite entry and opens directly on the NAME step.
    private val initialSteps =
        if (prefill != null) listOf(OnboardingStep.NAME) else emptyList()
    private val stepsState = MutableStateFlow(initialSteps)
    public val steps: StateFlow<List<OnboardingStep>> = stepsState.asStateFlow()
    private val loadingState = MutableStateFlow(OnbLoading.LOADING)
    private val inviteState =
        MutableStateFlow(
            prefill?.let { PendingInvite(it.code, if (it.link != null) null else it.pendingId, true) }
        )
    private val codeInput = MutableStateFlow(prefill?.code ?: "")
    private val inputStatus = MutableStateFlow(Notifier.EDITING)
    private val errorMessage = MutableStateFlow<String?>(null)
    private val submitting = MutableStateFlow(false)
    private val nameInput = MutableStateFlow("")
    private val signupState = MutableStateFlow(TimelineController.EDITING)
    private val dialogOpen = MutableStateFlow(false)
    private val pendingGroup = MutableStateFlow<GroupSummary?>(null)
    private val passwordInput = MutableStateFlow("")
    private val isBusy = MutableStateFlow(false)
    private val isSaving = MutableStateFlow(false)
    private val createStepState = MutableStateFlow(CoroutineTask.CREATE)
    private val nameDraft = MutableStateFlow("")
    private val fieldErrorState = MutableStateFlow(SendGreetingAction.NONE)
    private val choiceState = MutableStateFlow(CallEvent.CHOOSE)
    private val tokenInput = MutableStateFlow("")
    private val isVerified = MutableStateFlow(false)
    private val attestationState = MutableStateFlow<LinkProvider?>(null)
    private val progressState = MutableStateFlow(HandlerRunnable.ATTESTING)
    private val navEvent = MutableStateFlow<NavTarget>(GroupPhase)
    private val isRunning = MutableStateFlow(false)
    public var pendingToken: String? = null
    public var signupForm: BipeCredentials? = null
    public var inviteOnly: Boolean = true
    private var needsAttestation = false
    public var pendingName: String? = null
    public var nickname: String? = null
    public var groupRoomId: String? = null
    public var pendingCode: String = ""
    public var lastQuery: String = ""
    public var started: Boolean = false

    public fun setCodeInput(text: String) {
        val normalized = InviteLinkParser.normalizeCode(text)
        codeInput.value = normalized
        // Each edit clears any earlier error and returns the field to EDITING, so a stale INVALID
        // state never outlives new input.
        errorMessage.value = null
        inputStatus.value = Notifier.EDITING
    }

    public fun groupAccess(): GroupAccess {
        val i = inviteState.value
        // An invite counts only if it is valid and also has a display name. With such an invite,
        // inviteOnly makes no difference.
        val hasValidInvite = i != null && i.valid && i.displayName != null
        return when {
            hasValidInvite && inviteOnly -> GroupAccess.INVITED
            hasValidInvite && !inviteOnly -> GroupAccess.INVITED
            !hasValidInvite && inviteOnly -> GroupAccess.INVITE_ONLY
            !hasValidInvite && !inviteOnly -> GroupAccess.OPEN
            else -> error("unreachable")
        }
    }

    public fun navigateTo(step: OnboardingStep) {
        val steps = stepsState.value
        // If the step is already on the stack, everything after it is dropped; otherwise the step
        // is pushed. For example, navigating to NAME from [NAME, CREATE] gives [NAME], while
        // navigating to CREATE from [NAME] gives [NAME, CREATE].
        val idx = steps.indexOf(step)
        val next =
            if (idx >= 0) steps.subList(0, idx + 1) else steps + step
        stepsState.value = next
    }

    public fun resetCreate() {
        createStepState.value = CoroutineTask.CREATE
        nameDraft.value = ""
        lastQuery = ""
        fieldErrorState.value = SendGreetingAction.NONE
    }

    public fun submitInviteCode() {
        val code = codeInput.value
        // A blank code is ignored silently, leaving the status and error untouched.
        if (code.isBlank()) return
        val normalized = extractInviteCode(code)
        if (normalized == null) {
            inputStatus.value = Notifier.INVALID
            errorMessage.value = context.getString(R.string.bipe_error_invite_invalid)
            return
        }
        inputStatus.value = Notifier.CHECKING
        scope.launch(block = InviteSubmitCoroutine(this, normalized, null, 2))
    }

    public fun begin() {
        navigateTo(OnboardingStep.CREATE)
        started = true
        navEvent.value = GroupPhase
        scope.launch(block = SuspendTaskLambda(this, null))
    }

    internal suspend fun resolveInvite(code: String) {
        // Any failure, including a network error, is recorded the same way as an invalid invite,
        // with no display name.
        val invite = runCatching { checkInvite(code) }.getOrNull()
        inviteState.value =
            PendingInvite(
                code = code,
                displayName = invite?.inviterHandle,
                valid = invite?.valid == true,
            )
        // The typed code is replaced only by a code that resolved as valid, so a failed lookup
        // leaves the user's input alone.
        if (invite != null && invite.valid) {
            codeInput.value = code
        }
        refreshGroupFlow()
    }

    // Falls back to a group link when the code is not a valid invite.
    private suspend fun checkInvite(code: String): BipeInvitePreview {
        val preview: BipeInvitePreview =
            api
                .executeRequest(
                    "GET",
                    listOf("v1", "invites", code),
                    deserializer = BipeInvitePreview.serializer(),
                )
        if (preview.valid) return preview
        val link: BipeGroupLinkPreview =
            api
                .executeRequest(
                    "GET",
                    listOf("v1", "group-links", code),
                    deserializer = BipeGroupLinkPreview.serializer(),
                )
        if (link.valid) onGroupOpened(code)
        // A group link passes only when it is valid and signsUp is true. onGroupOpened fires for
        // any valid link, even when this preview comes back invalid.
        return BipeInvitePreview(valid = link.valid && link.signsUp == true)
    }

    // Retries transient failures, up to four attempts with a growing delay.
    internal suspend fun signUpWithRetry(request: BipeSignupRequest): BipeSignupResponse {
        // Network and IntegerArgumentException failures are always retried. A ServerFailure is
        // retried only for a rate limit whose reason is "signup_in_progress", or for INTERNAL. Any
        // other ServerFailure is rethrown at once. Other BipeException subtypes match no branch
        // and fall through to the retry.
        var attempt = 0
        while (true) {
            attempt++
            try {
                return api
                    .executeRequest(
                        "POST",
                        listOf("v1", "signup"),
                        AccountApi.encodeBody(
                            BipeSignupRequest.serializer(),
                            request,
                        ),
                        deserializer = BipeSignupResponse.serializer(),
                    )
            } catch (e: BipeException) {
                when (e) {
                    is NetworkException, is IntegerArgumentException -> Unit
                    is ServerFailure -> {
                        val reason = e.code == AgendaErrorCode.RATE_LIMITED && e.reason == "signup_in_progress"
                        val transient = e.code == AgendaErrorCode.INTERNAL
                        if (!reason && !transient) throw e
                    }
                }
                if (attempt >= 4) throw e
                // The waits are 2 s, 4 s and then 6 s, for 12 s in total before the fourth failure
                // is rethrown.
                delay(2_000L * attempt)
            }
        }
    }

    public fun applyJoinError(error: BipeException) {
        progressState.value = HandlerRunnable.FAILED
        val server = error as? ServerFailure
        navEvent.value =
            when {
                error is NetworkException -> LoadStatus
                server != null ->
                    when (server.code) {
                        AgendaErrorCode.INVITE_INVALID -> InviteInvalid
                        AgendaErrorCode.EMAIL_TAKEN -> AppViewModel
                        AgendaErrorCode.PIN_WEAK ->
                            RoomStateHolder(
                                (server.reason?.let { PinStrength.findById(it) }
                                    ?: PinStrength.SEQUENCE)
                            )
                        AgendaErrorCode.RATE_LIMITED -> RateLimited
                        AgendaErrorCode.TERMS_REQUIRED -> NotificationSettingsState
                        AgendaErrorCode.ATTESTATION_INVALID -> AppSettings
                        else -> NoNavigation
                    }
                else -> NoNavigation
            }
    }

    public suspend fun signIn(credentials: BipeCredentials) {
        progressState.value = HandlerRunnable.SIGNING_IN
        try {
            val session =
                ClientSetup.loginToBipe(context, sessionStore, credentials.userId, credentials.password)
            val cached = attestationState.value
            // needsAttestation is cleared before the call, so the cached attestation is submitted
            // at most once even if sign-in runs again.
            if (needsAttestation && cached != null) {
                needsAttestation = false
                TheftRepository.Companion
                    .getLinkErrorMessage(
                        context,
                        api,
                        cached,
                        SuspendActionLambdaOne(session, null, 4),
                    )
                    ?.let { Toaster.showToastFromResource(context, it) }
            }
            progressState.value = HandlerRunnable.DONE
            // pendingCode is cleared only after a successful login, so a failed attempt keeps it
            // for a retry.
            pendingCode = ""
            onJoined(
                session,
                SignupOutcome(
                    nickname = if (prefill?.link != null) null else nickname,
                    groupName = if (prefill?.link != null) null else inviteState.value?.displayName,
                    joinedGroupId = if (prefill?.link != null) null else groupRoomId,
                ),
            )
        } catch (e: Exception) {
            // Every exception in login or attestation ends in the same SignInFailed target.
            progressState.value = HandlerRunnable.FAILED
            navEvent.value = SignInFailed
        }
    }

    public fun bootstrap() {
        scope.launch(block = OnboardingStartTask(this, null, 0))
        // The second start task runs only when there is neither a prefill nor an invite already in
        // hand.
        if (prefill == null && inviteState.value == null) {
            scope.launch(block = OnboardingStartTask(this, null, 1))
        }
    }

    public fun refreshGroupFlow() {
        loadingState.value =
            when (groupAccess()) {
                GroupAccess.INVITED -> OnbLoading.INVITED
                GroupAccess.INVITE_ONLY -> OnbLoading.INVITE_ONLY
                GroupAccess.OPEN -> OnbLoading.OPEN
            }
    }
}
