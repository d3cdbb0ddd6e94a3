package app.api.model

import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.AccountServer

/** Sign-up against the account server's stand-in, then the account that the sign-in reaches. */
@RunWith(RobolectricTestRunner::class)
class SignupTest {
    @Before
    fun start() {
        AccountServer.start()
    }

    @After
    fun stop() = AccountServer.stop()

    @Test
    fun signUpThenSignInReachesTheNewCompanyAccount() = runBlocking {
        // The address that the app's account manager names; the stand-in's setting replaces it.
        val api = AccountApi("https://api.messenger.example")
        val terms = api.getSignupConfig().termsVersion
        val request = BipeSignupRequest(email = "ana@example.org", pin = "2580", displayName = "Ana", termsVersion = terms, accountType = "company")
        val signup = api.executeRequest("POST", listOf("v1", "signup"), AccountApi.encodeBody(BipeSignupRequest.serializer(), request), deserializer = BipeSignupResponse.serializer())
        val matrix = ClientBuilder().homeserverUrl("https://matrix.test.example").build()
        matrix.login(signup.userId, signup.password!!, null, null)
        val token = matrix.session().accessToken
        val account = api.getAccount(token)
        assertEquals(signup.userId, account.userId)
        assertEquals(true, account.pinSet)
        assertTrue(api.isCompanyAccount(signup.userId))
        assertNull(api.getBusiness(token))
    }
}
