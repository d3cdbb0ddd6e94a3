package standin.server

import app.api.model.AccountApi
import app.api.model.BipeSignupRequest
import app.api.model.BipeSignupResponse
import app.matrix.AccountSession
import org.gallarel.rustcomponents.sdk.ClientBuilder

/** Signs [email] up on the account server's stand-in and in to the homeserver, as onboarding does; gives its session. */
suspend fun signedInSession(api: AccountApi, email: String, pin: String = "2580"): AccountSession {
    val request = BipeSignupRequest(email = email, pin = pin, displayName = "Ana", termsVersion = api.getSignupConfig().termsVersion)
    val signup = api.executeRequest("POST", listOf("v1", "signup"), AccountApi.encodeBody(BipeSignupRequest.serializer(), request), deserializer = BipeSignupResponse.serializer())
    val client = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login(signup.userId, signup.password!!, null, null) }
    return AccountSession(client, client.syncService().finish(), client.userId())
}

/** Runs the account server's stand-in around each test of a class. */
class AccountServerRule : org.junit.rules.ExternalResource() {
    override fun before() { AccountServer.start() }

    override fun after() = AccountServer.stop()
}
