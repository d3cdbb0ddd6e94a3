/*
 * Checks linking sign-in providers with DeviceAuth.getLinkErrorMessage against the account server.
 * token signs a new user up and returns its Matrix access token. Each link call runs on the IO
 * dispatcher while signInOnProviderPage waits for the Custom Tab intent, reads the provider page's
 * redirect and hands a proof back to the tab session. A null result means the provider was linked;
 * a tampered handoff must produce the error string.
 */
package app.settings2

import android.app.Activity
import android.content.Intent
import app.account2.BipeLinkProof
import app.account2.LinkProvider
import app.api.model.AccountApi
import app.api.model.BipeSignupRequest
import app.api.model.BipeSignupResponse
import app.recovery.CustomTabLauncher
import app.recovery.Proof
import chat.bipe.app.R
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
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
import org.robolectric.Shadows.shadowOf
import standin.server.AccountServer

/** Linking a sign-in provider at sign-up, through the Custom Tab and the account server's stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountLinkTest {
    // The screen's context: a Custom Tab is started from an activity.
    private lateinit var activity: Activity
    private val api by lazy { AccountApi("https://api.messenger.example") }

    @Before
    fun start() {
        AccountServer.start()
        // The Custom Tab's intent is recorded on this activity's shadow, where
        // signInOnProviderPage looks for it.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun stop() = AccountServer.stop()

    private suspend fun token(): String? {
        // The terms version comes from the server's signup config, so the request carries the one
        // it currently expects.
        val request = BipeSignupRequest(email = "lia@example.org", pin = "2580", displayName = "Lia", termsVersion = api.getSignupConfig().termsVersion)
        val signup = api.executeRequest("POST", listOf("v1", "signup"), AccountApi.encodeBody(BipeSignupRequest.serializer(), request), deserializer = BipeSignupResponse.serializer())
        val client = ClientBuilder().homeserverUrl("https://matrix.test.example").build()
        client.login(signup.userId, signup.password!!, null, null)
        return client.session().accessToken
    }

    /** Opens the provider's page that the Custom Tab shows and hands its redirect back, as LinkDoneActivity does. */
    private suspend fun signInOnProviderPage(tamper: Boolean) {
        var intent: Intent? = null
        // Polls every 20 ms until the link call has started an activity; each started intent is
        // handed out by the shadow once.
        while (intent == null) {
            delay(20)
            intent = shadowOf(activity).nextStartedActivity
        }
        val page = URL(intent.data.toString()).openConnection() as HttpURLConnection
        // With redirects off, the Location header that points back to the app can be read instead
        // of being followed.
        page.instanceFollowRedirects = false
        val back = android.net.Uri.parse(page.getHeaderField("Location"))
        val flow = back.getQueryParameter("flow")!!
        // With tamper set, one extra character makes the handoff differ from the fragment the
        // server redirected with.
        val handoff = back.fragment!! + if (tamper) "x" else ""
        // The proof goes to the tab session's secondary deferred, as the redirect's return to the
        // app would deliver it.
        CustomTabLauncher.tabSession!!.secondary.complete(Proof(BipeLinkProof(flow, handoff)))
    }

    @Test
    fun aProviderIsLinkedAndAForgedHandoffIsRefused() = runBlocking {
        val token = token()
        // The link call starts before signInOnProviderPage, whose loop waits for the tab this call
        // opens.
        val linked = async(Dispatchers.IO) { DeviceAuth().getLinkErrorMessage(activity, api, LinkProvider.GOOGLE) { token } }
        signInOnProviderPage(tamper = false)
        assertNull(linked.await())

        // A second provider is linked for the same user, this time with the forged handoff.
        val forged = async(Dispatchers.IO) { DeviceAuth().getLinkErrorMessage(activity, api, LinkProvider.APPLE) { token } }
        signInOnProviderPage(tamper = true)
        assertEquals(R.string.bipe_linked_account_error, forged.await())
    }
}
