/*
 * Runs sign-up, account, agenda, invite and profile-photo calls end to end against a local account
 * server that each test starts in @Before and stops in @After. signUpCompany is the shared setup:
 * it reads the terms version, posts a company sign-up, logs the new user in to a homeserver and
 * returns the user id with that session's access token. Later calls pass that token. Each test
 * then checks how state written by one call shows up in the next.
 */
package app.api

import app.api.model.AccountApi
import app.api.model.BipeSignupRequest
import app.api.model.BipeSignupResponse
import app.api.model.ServerFailure
import app.api.model.AgendaErrorCode
import app.api.model.fetchInviteConnections
import app.api.model.fetchProfile
import app.api.model.hasAccount
import app.api.model.uploadPhoto
import app.intent.AppUtils
import app.api.model.isCompanyAccount
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.AccountServer

/** Sign-up and the business agenda against the account server's stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignupAndAgendaTest {
    // The address that the app's account manager names; the stand-in's setting replaces it.
    private val api by lazy { AccountApi("https://api.messenger.example") }

    @Before
    fun start() {
        AccountServer.start()
    }

    @After
    fun stop() = AccountServer.stop()

    /** Signs a company up and signs it in to the homeserver, as onboarding does; gives its user id and token. */
    private suspend fun signUpCompany(email: String = "ana@example.org"): Pair<String, String> {
        // The request carries whatever terms version the config reports rather than a fixed one.
        val terms = api.getSignupConfig().termsVersion
        val request = BipeSignupRequest(email = email, pin = "2580", displayName = "Ana", termsVersion = terms, accountType = "company")
        // Posted through executeRequest with path segments and an explicitly encoded body; the
        // password is forced non-null below because login needs it.
        val signup = api.executeRequest("POST", listOf("v1", "signup"), AccountApi.encodeBody(BipeSignupRequest.serializer(), request), deserializer = BipeSignupResponse.serializer())
        val matrix = ClientBuilder().homeserverUrl("https://matrix.test.example").build()
        matrix.login(signup.userId, signup.password!!, null, null)
        return signup.userId to matrix.session().accessToken
    }

    @Test
    fun signUpThenSignInReachesTheNewCompanyAccount() = runBlocking {
        val (userId, token) = signUpCompany()
        val account = api.getAccount(token)
        assertEquals(userId, account.userId)
        // pinSet is true because a PIN was given at sign-up, and the company account type makes
        // isCompanyAccount true even though no business exists yet, so getBusiness is null.
        assertEquals(true, account.pinSet)
        assertTrue(api.isCompanyAccount(userId))
        assertNull(api.getBusiness(token))
    }

    @Test
    fun theAgendaIsOffUntilTheOwnerSetsItUp() = runBlocking {
        val (_, token) = signUpCompany()
        // The agenda reads as null until settings are saved; after that, getAgenda returns the
        // same state that the update returned.
        assertNull(getAgenda(api, token))
        val state = updateAgendaSettings(api, true, "America/Sao_Paulo", token)
        assertEquals(state, getAgenda(api, token))
        // LocalDate.now() uses the default time zone and prints as ISO year-month-day, giving a
        // one-day range that has no bookings yet.
        val today = LocalDate.now().toString()
        assertEquals(emptyList<Any>(), listBookings(api, today, today, null, token))
    }

    @Test
    fun anInviteIsMadeListedNamedTakenOrDeclined() = runBlocking {
        val (ana, anaToken) = signUpCompany()
        val (bia, biaToken) = signUpCompany("bia@example.org")
        // The first company makes two invites: the second company takes one by code and declines
        // the other by id.
        val taken = AppUtils.createInvite(api, anaToken)
        val declined = AppUtils.createInvite(api, anaToken)
        assertTrue(api.lookupInvite(biaToken, taken.url).valid)
        api.acceptInvite(biaToken, taken.code)
        api.rejectInvite(biaToken, declined.id)
        // The inviter records a name for the taken invite, which fetchInvites then reports beside
        // the joined user id.
        AppUtils.acceptInvite(api, taken.id, "Bia", anaToken)
        val mine = AppUtils.fetchInvites(api, anaToken)
        assertEquals(listOf(Triple("used", bia, "Bia"), Triple("declined", null, null)), mine.invites.map { Triple(it.status, it.joinedUserId, it.name) })
        // Two invites were made but available is only one below quota, so the declined invite is
        // not counted against it.
        assertEquals(mine.quota - 1, mine.available)
        assertFalse(api.lookupInvite(biaToken, declined.code).valid)
        assertEquals(listOf(ana), api.fetchInviteConnections(biaToken))
        // If acceptInvite returned normally, casting the null to ServerFailure would throw and
        // fail the test.
        val refused = runCatching { api.acceptInvite(biaToken, declined.code) }.exceptionOrNull() as ServerFailure
        assertEquals(AgendaErrorCode.INVITE_INVALID, refused.code)
    }

    @Test
    fun theProfilePhotoIsKeptWithItsSourceAndCleared() = runBlocking {
        val (ana, token) = signUpCompany()
        assertTrue(api.hasAccount(ana))
        assertFalse(api.hasAccount("@nobody:localhost"))
        // The source string given at upload is what fetchProfile reports back, and clearing the
        // avatar returns a profile whose hasPhoto is false.
        api.uploadPhoto(token, byteArrayOf(1, 2, 3), "mxc://localhost/ana")
        assertEquals("mxc://localhost/ana", api.fetchProfile(token).photoSource)
        assertFalse(api.clearAvatar(token).hasPhoto)
    }
}
