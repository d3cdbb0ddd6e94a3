package standin.server

import app.api.model.AccountApi
import app.api.model.BipeSignupRequest
import app.api.model.BipeSignupResponse
import androidx.activity.compose.setContent
import app.matrix.AccountSession
import org.gallarel.rustcomponents.sdk.ClientBuilder

/** Signs [email] up on the account server's stand-in and in to the homeserver, as onboarding does; gives its session. */
suspend fun signedInSession(api: AccountApi, email: String, accountType: String? = null, pin: String = "2580"): AccountSession {
    val signup = signUp(api, email, "Ana", accountType, pin)
    val client = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login(signup.userId, signup.password!!, null, null) }
    return AccountSession(client, client.syncService().finish(), client.userId())
}

/** Signs [email] up on the account server's stand-in as [name], as onboarding does. */
suspend fun signUp(api: AccountApi, email: String, name: String, accountType: String? = null, pin: String = "2580"): BipeSignupResponse {
    val request = BipeSignupRequest(email = email, pin = pin, displayName = name, termsVersion = api.getSignupConfig().termsVersion, accountType = accountType)
    return api.executeRequest("POST", listOf("v1", "signup"), AccountApi.encodeBody(BipeSignupRequest.serializer(), request), deserializer = BipeSignupResponse.serializer())
}

/** Runs the account server's stand-in around each test of a class. */
class AccountServerRule : org.junit.rules.ExternalResource() {
    override fun before() { AccountServer.start() }

    override fun after() = AccountServer.stop()
}

/** Shows [content] in a plain activity, as a screen of the app would be shown. */
fun showInActivity(content: @androidx.compose.runtime.Composable () -> Unit) {
    val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
    org.robolectric.Shadows.shadowOf(app.packageManager)
        .addActivityIfNotPresent(android.content.ComponentName(app, androidx.activity.ComponentActivity::class.java))
    androidx.test.core.app.ActivityScenario.launch(androidx.activity.ComponentActivity::class.java).onActivity {
        it.setContent(content = content)
    }
}
