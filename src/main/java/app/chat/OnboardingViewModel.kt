/*
 * Runs a multi-step sign-up. It gathers an invite code or group link, a name with terms
 * acceptance, a PIN typed twice, and an optional e-mail or device-provider link, then creates the
 * account on the server and signs in. Each screen's input and status lives in its own
 * MutableStateFlow. The visible step stack is stepsState, which navigateTo pushes or truncates and
 * goBack pops. Server work runs in coroutines on the given scope: createAccount posts the sign-up
 * with retries, keeps the returned credentials in signupForm and passes them to signIn, which
 * reports the session through onJoined. Failures land in createState and createError, and fix
 * routes back to the step to correct.
 */
package app.chat

import android.content.Context
import android.util.Patterns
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
import app.dispatch2.SessionStore
import app.matrix.AccountSession
import app.matrix.ClientSetup
import app.matrix.SignupOutcome
import app.settings2.DeviceAuth
import app.settings2.getLinkErrorMessage
import app.ui.OnboardingStep
import chat.bipe.app.R
import chat.bipe.core.extractInviteCode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * A non-null prefill starts the flow at the name step with its invite already marked valid;
 * nonceFactory supplies the signupKey for each createAccount call.
 */
public class JoinGroupViewModel(
    internal val context: Context,
    internal val api: AccountApi,
    private val vault: ProfileUpdater,
    private val sessionStore: SessionStore,
    internal val scope: CoroutineScope,
    private val onJoined: (AccountSession, SignupOutcome) -> Unit,
    private val nonceFactory: () -> String = { Nonces.generateNonce() },
    private val prefill: SignupStart? = null,
    private val onGroupOpened: (String) -> Unit = {},
) {
    // Without a prefill the stack starts empty, so only the welcome's buttons push the first step.
    internal val initialSteps =
        if (prefill != null) listOf(OnboardingStep.NAME) else emptyList()
    internal val stepsState = MutableStateFlow(initialSteps)
    public val steps: StateFlow<List<OnboardingStep>> = stepsState.asStateFlow()
    // Stays LOADING until refreshGroupFlow sets it, and next ignores presses while it does.
    internal val loadingState = MutableStateFlow(OnbLoading.LOADING)
    // A prefilled invite is trusted as valid without a server check; its second slot takes
    // pendingId only when the prefill has no link.
    internal val pendingInvite =
        MutableStateFlow(
            prefill?.let { PendingInvite(it.code, if (it.link != null) null else it.pendingId, true) }
        )
    internal val inviteCode = MutableStateFlow(prefill?.code ?: "")
    internal val inviteStatus = MutableStateFlow(InviteStatus.EDITING)
    internal val inviteError = MutableStateFlow<String?>(null)
    internal val showWaitlist = MutableStateFlow(false)
    internal val waitlistEmail = MutableStateFlow("")
    internal val waitlistStatus = MutableStateFlow(WaitlistStatus.EDITING)
    internal val waitlistEmailInvalid = MutableStateFlow(false)
    internal val waitlistError = MutableStateFlow<String?>(null)
    internal val firstName = MutableStateFlow("")
    // Acts as the terms-accepted flag: toggleTerms flips it and continueFromName requires it true.
    internal val isBusy = MutableStateFlow(false)
    internal val nameError = MutableStateFlow(false)
    internal val createStepState = MutableStateFlow(CoroutineTask.CREATE)
    internal val pin = MutableStateFlow("")
    internal val pinError = MutableStateFlow(PinError.NONE)
    internal val fallbackMessage = MutableStateFlow(CallEvent.CHOOSE)
    internal val fallbackValue = MutableStateFlow("")
    internal val fallbackError = MutableStateFlow(false)
    internal val attestationState = MutableStateFlow<LinkProvider?>(null)
    internal val createState = MutableStateFlow(CreateState.ATTESTING)
    internal val createError = MutableStateFlow<SignupError>(SignupError.None)
    internal val fallbackBusy = MutableStateFlow(false)
    // Sent as the sign-up's e-mail; submitEmail sets it, and skipEmail and linkAccount clear it to
    // null.
    public var pendingToken: String? = null
    // Set once the server returns credentials, so a later createAccount signs in with them instead
    // of creating a second account.
    public var signupForm: BipeCredentials? = null
    // With no valid invite, true makes groupAccess answer INVITE_ONLY and false makes it answer
    // OPEN.
    public var inviteOnly: Boolean = true
    // Set only by linkAccount, cleared by skipEmail and by signIn before it tries attestation, so
    // one sign-in attempts it at most once.
    internal var needsAttestation = false
    // Sent as the sign-up's termsVersion.
    public var pendingName: String? = null
    public var nickname: String? = null
    public var groupRoomId: String? = null
    /** Who invited the account, as the sign-up's answer names them. */
    internal var inviterUserId: String? = null
    public var pendingCode: String = ""
    // Backs firstPin, so resetCreate clearing it also drops the PIN's first entry.
    public var lastQuery: String = ""
    public var started: Boolean = false

    public fun setCodeInput(text: String) {
        // Normalizing on every edit and resetting status and error means a stale INVALID never
        // outlives the text that caused it.
        val normalized = InviteLinkParser.normalizeCode(text)
        inviteCode.value = normalized
        inviteError.value = null
        inviteStatus.value = InviteStatus.EDITING
    }

    public fun groupAccess(): GroupAccess {
        val i = pendingInvite.value
        val hasValidInvite = i != null && i.valid && i.groupName != null
        // A valid invite gives INVITED whatever inviteOnly says; for example, a valid invite with
        // no group name and inviteOnly false gives OPEN.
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
        // A step already on the stack truncates back to it, so [NAME, PIN, PIN_CONFIRM] with PIN
        // becomes [NAME, PIN]; otherwise the step is appended, so no step appears twice.
        val idx = steps.indexOf(step)
        val next =
            if (idx >= 0) steps.subList(0, idx + 1) else steps + step
        stepsState.value = next
    }

    // Leaves confirmedPin untouched; only the entry stage, both typed values and the PIN error are
    // cleared.
    public fun resetCreate() {
        createStepState.value = CoroutineTask.CREATE
        pin.value = ""
        lastQuery = ""
        pinError.value = PinError.NONE
    }

    public fun submitInviteCode() {
        val code = inviteCode.value
        // A blank field is ignored without showing an error.
        if (code.isBlank()) return
        // Text that yields no code is rejected locally, without a network call.
        val normalized = extractInviteCode(code)
        if (normalized == null) {
            inviteStatus.value = InviteStatus.INVALID
            inviteError.value = context.getString(R.string.bipe_error_invite_invalid)
            return
        }
        inviteStatus.value = InviteStatus.CHECKING
        // Status stays CHECKING while the launched InviteSubmitCoroutine runs with the extracted
        // code.
        scope.launch { InviteSubmitCoroutine(2, this@JoinGroupViewModel, normalized).run() }
    }

    public fun begin() {
        // Pushes CREATE, clears the previous error and launches createAccount; retryCreate and all
        // three e-mail choices come through here.
        navigateTo(OnboardingStep.CREATE)
        started = true
        createError.value = SignupError.None
        scope.launch { createAccount() }
    }

    internal suspend fun resolveInvite(code: String) {
        // Any failure in either request leaves invite null, which is stored as an invalid invite
        // without a group name.
        val invite = runCatching { checkInvite(code) }.getOrNull()
        pendingInvite.value =
            PendingInvite(
                code = code,
                groupName = invite?.inviterHandle,
                valid = invite?.valid == true,
            )
        if (invite != null && invite.valid) {
            // Only a valid code replaces what the user typed.
            inviteCode.value = code
        }
        refreshGroupFlow()
    }

    // Falls back to a group link when the code is not a valid invite.
    internal suspend fun checkInvite(code: String): BipeInvitePreview {
        val preview: BipeInvitePreview =
            api
                .executeRequest(
                    "GET",
                    listOf("v1", "invites", code),
                    deserializer = BipeInvitePreview.serializer(),
                )
        // A valid invite is returned as is; only an invalid one triggers the second request for a
        // group link.
        if (preview.valid) return preview
        val link: BipeGroupLinkPreview =
            api
                .executeRequest(
                    "GET",
                    listOf("v1", "group-links", code),
                    deserializer = BipeGroupLinkPreview.serializer(),
                )
        // onGroupOpened fires for any valid link, but the result counts as valid only when the
        // link also signs up, so a link with signsUp false or null gives an invalid preview.
        if (link.valid) onGroupOpened(code)
        return BipeInvitePreview(valid = link.valid && link.signsUp == true)
    }

    // Retries transient failures, up to four attempts with a growing delay.
    internal suspend fun signUpWithRetry(request: BipeSignupRequest): BipeSignupResponse {
        // Waits grow as 2000 ms times the attempt: 2 s, 4 s, then 6 s; a failure on the fourth
        // attempt is rethrown, after at most 12 s of waiting.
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
                // Network and IntegerArgumentException failures are retried. Server failures are
                // retried only for a rate limit with reason signup_in_progress or an INTERNAL
                // code, and the rest are rethrown at once. Any other BipeException matches no
                // branch and is retried too.
                when (e) {
                    is NetworkException, is IntegerArgumentException -> Unit
                    is ServerFailure -> {
                        val reason = e.code == AgendaErrorCode.RATE_LIMITED && e.reason == "signup_in_progress"
                        val transient = e.code == AgendaErrorCode.INTERNAL
                        if (!reason && !transient) throw e
                    }
                }
                if (attempt >= 4) throw e
                delay(2_000L * attempt)
            }
        }
    }

    // Marks creation FAILED and maps the error to the message fix later routes on.
    public fun applyJoinError(error: BipeException) {
        createState.value = CreateState.FAILED
        val server = error as? ServerFailure
        createError.value =
            when {
                error is NetworkException -> SignupError.Network
                server != null ->
                    when (server.code) {
                        AgendaErrorCode.INVITE_INVALID -> SignupError.InviteInvalid
                        AgendaErrorCode.EMAIL_TAKEN -> SignupError.EmailTaken
                        // The server's reason is looked up as a PinStrength id; a missing or
                        // unknown reason falls back to SEQUENCE.
                        AgendaErrorCode.PIN_WEAK ->
                            SignupError.Server(
                                (server.reason?.let { PinStrength.findById(it) }
                                    ?: PinStrength.SEQUENCE)
                            )
                        AgendaErrorCode.RATE_LIMITED -> SignupError.RateLimited
                        AgendaErrorCode.TERMS_REQUIRED -> SignupError.TermsRequired
                        AgendaErrorCode.ATTESTATION_INVALID -> SignupError.AttestationInvalid
                        else -> SignupError.Generic
                    }
                else -> SignupError.Generic
            }
    }

    public suspend fun signIn(credentials: BipeCredentials) {
        createState.value = CreateState.SIGNING_IN
        try {
            val session =
                ClientSetup.loginToDefaultServer(context, sessionStore, credentials.userId, credentials.password)
            val cached = attestationState.value
            // Attestation runs only when linkAccount asked for it and a provider is cached; the
            // flag is cleared first so a retried sign-in does not repeat it.
            if (needsAttestation && cached != null) {
                needsAttestation = false
                // The access token is passed as a lambda; a non-null result is shown as a toast
                // and does not stop the sign-in from completing.
                DeviceAuth()
                    .getLinkErrorMessage(
                        context,
                        api,
                        cached,
                        { session.accessToken },
                    )
                    ?.let { Toaster.showToastFromResource(context, it) }
            }
            createState.value = CreateState.DONE
            pendingCode = ""
            // A prefill that came from a link withholds nickname, group name and room id from the
            // outcome; inviterUserId is passed in every case.
            onJoined(
                session,
                SignupOutcome(
                    nickname = if (prefill?.link != null) null else nickname,
                    groupName = if (prefill?.link != null) null else pendingInvite.value?.groupName,
                    joinedGroupId = if (prefill?.link != null) null else groupRoomId,
                    inviterUserId = inviterUserId,
                ),
            )
        } catch (e: CancellationException) {
            // Rethrown so cancelling the coroutine is not turned into a SignInFailed error.
            throw e
        } catch (e: Exception) {
            // Every other exception in login or attestation ends in the same SignInFailed target.
            createState.value = CreateState.FAILED
            createError.value = SignupError.SignInFailed
        }
    }

    public fun bootstrap() {
        // The coroutine with 0 always starts; the one with 1 starts only when there is neither a
        // prefill nor a pending invite.
        scope.launch { StatusPollCoroutine(0, this@JoinGroupViewModel).run(this) }
        if (prefill == null && pendingInvite.value == null) {
            scope.launch { StatusPollCoroutine(1, this@JoinGroupViewModel).run(this) }
        }
    }

    public fun refreshGroupFlow() {
        // Maps groupAccess onto the welcome state, which ends LOADING.
        loadingState.value =
            when (groupAccess()) {
                GroupAccess.INVITED -> OnbLoading.INVITED
                GroupAccess.INVITE_ONLY -> OnbLoading.INVITE_ONLY
                GroupAccess.OPEN -> OnbLoading.OPEN
            }
    }

    internal val lastName = MutableStateFlow("")

    internal suspend fun loadSignupConfig() = api.getSignupConfig()

    // Creates the account from the steps, then signs in. Credentials kept from an earlier attempt
    // sign in at once, without creating a second account.
    private suspend fun createAccount() {
        // Reuses credentials kept from an earlier attempt, so a retry after a failed sign-in does
        // not post the sign-up again.
        signupForm?.let { signIn(it); return }
        createState.value = CreateState.CREATING
        // The invite code is sent only when valid. The name joins the trimmed parts and trims
        // again, so "Ana " with an empty last name gives "Ana". One signupKey is made per call,
        // and every retry inside signUpWithRetry sends the same request.
        val request = BipeSignupRequest(
            inviteCode = pendingInvite.value?.takeIf { it.valid }?.code,
            email = pendingToken,
            pin = confirmedPin,
            lang = Locale.getDefault().language,
            displayName = "${firstName.value.trim()} ${lastName.value.trim()}".trim(),
            signupKey = nonceFactory(),
            termsVersion = pendingName,
        )
        val response = try {
            signUpWithRetry(request)
        } catch (e: BipeException) {
            applyJoinError(e)
            return
        }
        // A response without a password cannot sign in, so it ends as a Generic failure.
        val password = response.password
        if (password == null) {
            createState.value = CreateState.FAILED
            createError.value = SignupError.Generic
            return
        }
        nickname = response.handle
        groupRoomId = response.groupRoomId
        inviterUserId = response.inviterUserId
        // A missing recovery token is stored as an empty string.
        val credentials = BipeCredentials(response.userId, password, response.recoveryToken ?: "")
        // Stored before signIn so retryCreate after a SignInFailed signs in again with the same
        // account.
        signupForm = credentials
        signIn(credentials)
    }

    // The start button: an invite-only flow asks for a code, any other goes to the name step.
    public fun next() {
        when (loadingState.value) {
            OnbLoading.LOADING -> Unit
            OnbLoading.INVITE_ONLY -> navigateTo(OnboardingStep.INVITE_CODE)
            else -> navigateTo(OnboardingStep.NAME)
        }
    }

    /** Where the start stands, for the welcome. */
    public fun currentStep(): OnbLoading = loadingState.value

    /** A welcome's other button: to the step it leads to. */
    public val onOptionClick: () -> Unit = { currentStep().secondaryButtons.firstOrNull()?.let { navigateTo(it.target) } }

    public fun goBack() {
        // Back from the PIN's confirmation starts the PIN over: its first entry, as the screen shows it.
        if (stepsState.value.lastOrNull() == OnboardingStep.PIN_CONFIRM) resetCreate()
        // dropLast on an empty stack leaves it empty.
        stepsState.value = stepsState.value.dropLast(1)
    }

    public fun closeWaitlist() {
        showWaitlist.value = false
    }

    public fun retryCreate() {
        begin()
    }

    // Errors the user must correct lead back to the step that holds the wrong value.
    public fun fix() {
        when (createError.value) {
            SignupError.InviteInvalid -> navigateTo(OnboardingStep.INVITE_CODE)
            SignupError.TermsRequired -> navigateTo(OnboardingStep.NAME)
            SignupError.EmailTaken -> navigateTo(OnboardingStep.FALLBACK)
            else -> {
                // A weak-PIN error also clears both PIN entries before returning to the PIN step;
                // other errors keep what was typed.
                if (createError.value is SignupError.Server) resetCreate()
                navigateTo(OnboardingStep.PIN)
            }
        }
    }

    public fun editWaitlistEmail(text: String) {
        waitlistEmail.value = text
        waitlistEmailInvalid.value = false
        waitlistError.value = null
    }

    public fun joinWaitlist() {
        val email = waitlistEmail.value.trim()
        // Only the invalid flag is set on a bad address; nothing is sent.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            waitlistEmailInvalid.value = true
            return
        }
        waitlistStatus.value = WaitlistStatus.SENDING
        waitlistError.value = null
        // Status stays SENDING while the launched InviteSubmitCoroutine runs with the trimmed
        // address.
        scope.launch { InviteSubmitCoroutine(0, this@JoinGroupViewModel, email).run() }
    }

    // The name step continues only with a first name and the terms accepted.
    public fun continueFromName() {
        if (firstName.value.isBlank() || !isBusy.value) {
            nameError.value = true
            return
        }
        nameError.value = false
        // Entering the PIN step always starts from an empty first entry.
        resetCreate()
        navigateTo(OnboardingStep.PIN)
    }

    public fun toggleTerms() {
        // Accepting the terms clears a name error the missing acceptance may have caused.
        isBusy.value = !isBusy.value
        if (isBusy.value) nameError.value = false
    }

    // The PIN step (app.actions.ActionDispatcher kind 28): eight digits, typed twice.
    /** The PIN step's stage. */
    internal val step get() = createStepState
    /** The first entry, kept until it is typed again. */
    internal var firstPin: String
        get() = lastQuery
        set(value) { lastQuery = value }
    /** The PIN typed twice, which the account is made with. */
    internal var confirmedPin: String = ""

    /** Starts the PIN step over. */
    public fun clearPin() {
        resetCreate()
    }

    /** Shows [screen] (the PIN's confirmation, the e-mail step, or the PIN again). */
    public fun showScreen(screen: PinScreen) {
        // Goes through navigateTo, so a screen already on the stack truncates back to it.
        navigateTo(screen)
    }

    // The e-mail step's field (ActionDispatcher kind 27).
    internal val textInput get() = fallbackValue
    internal val textInvalid get() = fallbackError

    /** The invite code's field (ActionDispatcher's last kind). */
    public fun submit(text: String) {
        setCodeInput(text)
    }

    public fun prepareFallback() {
        // Returns the e-mail step to its choice screen and clears any earlier validation error.
        fallbackMessage.value = CallEvent.CHOOSE
        fallbackError.value = false
    }

    public fun addEmail() {
        fallbackMessage.value = CallEvent.EMAIL
    }

    public fun submitEmail() {
        // Validates the trimmed address; only a match is kept as pendingToken and starts creation.
        val email = fallbackValue.value.trim()
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            fallbackError.value = true
            return
        }
        pendingToken = email
        begin()
    }

    public fun skipEmail() {
        pendingToken = null
        // Clearing needsAttestation keeps an earlier linkAccount choice from attesting on this
        // attempt.
        needsAttestation = false
        begin()
    }

    /** Goes on without an e-mail, the account linked to the provider that the device offers ([attestationState]). */
    public fun linkAccount() {
        pendingToken = null
        // Attestation itself happens in signIn, after the account exists and a session gives an
        // access token.
        needsAttestation = true
        begin()
    }
}
