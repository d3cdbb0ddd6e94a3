/*
 * Exercises JoinGroupViewModel without UI. An open sign-up walks the step list from name through
 * PIN and fallback to account creation, and an invite code is validated locally, then on the
 * server, before the name step. The model's coroutines run in the test's runBlocking scope, and
 * the onJoined callback completes a deferred that the test awaits. Assertions read the model's
 * state flows, waiting with first wherever a step is asynchronous.
 */
package app.chat

import app.actions.ActionDispatcher
import app.api.model.AccountApi
import app.api.model.BipeSignupRequest
import app.api.model.BipeSignupResponse
import app.intent.AppUtils
import app.core.ProfileUpdater
import app.dispatch2.SessionStore
import app.matrix.AccountSession
import app.matrix.SignupOutcome
import app.ui.OnboardingStep
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.gallarel.rustcomponents.sdk.ClientBuilder
import standin.server.AccountServer

/** The sign-up flow that SignupFlow shows with no account, through its view model, against the stand-in servers. */
@RunWith(RobolectricTestRunner::class)
class SignupFlowTest {
    @Before
    fun start() {
        AccountServer.start()
    }

    @After
    fun stop() = AccountServer.stop()

    private val api by lazy { AccountApi("https://api.messenger.example") }

    /**
     * The model's coroutines become children of the calling scope, here the test's runBlocking,
     * and onJoined does nothing by default.
     */
    private fun CoroutineScope.model(onJoined: (AccountSession, SignupOutcome) -> Unit = { _, _ -> }): JoinGroupViewModel {
        val context = RuntimeEnvironment.getApplication()
        return JoinGroupViewModel(context, api, ProfileUpdater(context), SessionStore(context, "sessions-signup"), this, onJoined)
    }

    @Test
    fun anOpenSignUpGoesFromNameAndPinToASignedInAccount() = runBlocking {
        val joined = CompletableDeferred<Pair<AccountSession, SignupOutcome>>()
        val model = model { session, outcome -> joined.complete(session to outcome) }
        model.bootstrap()
        // The stand-in's config asks for no invite, so the start button goes straight to the name.
        assertEquals(OnbLoading.OPEN, model.loadingState.first { it != OnbLoading.LOADING })
        model.next()
        assertEquals(listOf(OnboardingStep.NAME), model.steps.value)

        // A name alone is not enough: the terms must be accepted too.
        model.firstName.value = "Ana"
        model.continueFromName()
        // Without the terms, the name is refused and nameError is set.
        assertTrue(model.nameError.value)
        model.toggleTerms()
        model.continueFromName()
        assertEquals(listOf(OnboardingStep.NAME, OnboardingStep.PIN), model.steps.value)

        // A confirmation that differs starts the PIN over (the PIN's field, ActionDispatcher kind 28).
        val pinField = ActionDispatcher(28, model)
        // Each call is one full PIN entry: the first fills PIN, and the second is its
        // confirmation.
        pinField("25802580")
        pinField("25802581")
        assertEquals(PinError.MISMATCH, model.pinError.value)
        // After the mismatch the confirmation step is dropped, and the list is back to NAME, PIN.
        assertEquals(listOf(OnboardingStep.NAME, OnboardingStep.PIN), model.steps.value)
        pinField("25802580")
        pinField("25802580")
        // A matching pair appends PIN_CONFIRM and then FALLBACK.
        assertEquals(listOf(OnboardingStep.NAME, OnboardingStep.PIN, OnboardingStep.PIN_CONFIRM, OnboardingStep.FALLBACK), model.steps.value)

        model.skipEmail()
        // skipEmail starts creation; onJoined completes the deferred, which is awaited for up to
        // 20 seconds.
        val (session, _) = withTimeout(20_000) { joined.await() }
        assertEquals(OnboardingStep.CREATE, model.steps.value.last())
        assertEquals(CreateState.DONE, model.createState.value)
        // The session passed to onJoined belongs to the user that the model's sign-up form
        // created.
        assertEquals(model.signupForm?.userId, session.userId)
    }

    @Test
    fun anInviteCodeIsCheckedBeforeTheNameStep() = runBlocking {
        // Another account's invite, as its owner shares it.
        val signup = api.executeRequest("POST", listOf("v1", "signup"), AccountApi.encodeBody(BipeSignupRequest.serializer(), BipeSignupRequest(termsVersion = api.getSignupConfig().termsVersion)), deserializer = BipeSignupResponse.serializer())
        val matrix = ClientBuilder().homeserverUrl("https://matrix.test.example").build()
        matrix.login(signup.userId, signup.password!!, null, null)
        // The invite is made with that account's Matrix access token.
        val invite = AppUtils.createInvite(api, matrix.session().accessToken)

        val model = model()
        // Text that holds no code is refused without asking the server.
        model.setCodeInput("12")
        model.submitInviteCode()
        // Checked right after submit with no waiting, so a too-short input is refused
        // synchronously.
        assertEquals(InviteStatus.INVALID, model.inviteStatus.value)
        // A whole invite URL is accepted, and the model extracts the code from it, as the
        // pendingInvite check below shows.
        model.setCodeInput(invite.url)
        model.submitInviteCode()
        assertEquals(listOf(OnboardingStep.NAME), withTimeout(30_000) { model.steps.first { it.isNotEmpty() } })
        assertEquals(invite.code, model.pendingInvite.value?.code)
        assertTrue(model.pendingInvite.value!!.valid)
    }
}
