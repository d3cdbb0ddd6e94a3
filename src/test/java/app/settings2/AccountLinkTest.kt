package app.settings2

import android.app.Activity
import app.account2.BipeLinkProof
import app.account2.LinkProvider
import app.api.model.AccountApi
import app.api.model.BipeSignupRequest
import app.api.model.BipeSignupResponse
import app.matrix.AccountSession
import app.recovery.CustomTabLauncher
import app.recovery.Proof
import chat.bipe.app.R
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.AccountServer

@RunWith(RobolectricTestRunner::class)
class AccountLinkTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val api by lazy { AccountApi("https://api.messenger.example") }

    @Before
    fun start() {
        AccountServer.start()
    }

    @After
    fun stop() = AccountServer.stop()

    private suspend fun signIn(email: String): AccountSession {
        val request = BipeSignupRequest(email = email, pin = "2580", displayName = "Ana", termsVersion = api.getSignupConfig().termsVersion)
        val signup = api.executeRequest("POST", listOf("v1", "signup"), AccountApi.encodeBody(BipeSignupRequest.serializer(), request), deserializer = BipeSignupResponse.serializer())
        val client = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login(signup.userId, signup.password!!, null, null) }
        return AccountSession(client, client.syncService().finish(), client.userId())
    }

    /** Links Google in the Custom Tab, whose page hands back the same Google account each time. */
    private suspend fun link(session: AccountSession): Int? = coroutineScope {
        val result = async { DeviceAuth().getLinkErrorMessage(activity, api, LinkProvider.GOOGLE) { session.accessToken } }
        while (CustomTabLauncher.tabSession == null) delay(5)
        val tab = CustomTabLauncher.tabSession!!
        tab.secondary.complete(Proof(BipeLinkProof(tab.primary as String, "google-account-1")))
        result.await()
    }

    @Test
    fun anAccountLinksItsGoogleAccountAndASecondAccountIsToldItIsTaken() = runBlocking {
        assertNull(link(signIn("ana@example.org")))
        assertEquals(R.string.bipe_linked_account_taken, link(signIn("ben@example.org")))
    }
}
