package app.matrix

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import app.api.model.BipeSignupRequest
import app.api.model.BipeSignupResponse
import app.dispatch2.SessionStore

/** Signs [name] up at the account server's stand-in (the terms in force) and opens the session of the new account. */
suspend fun signedInSession(api: AccountApi, name: String): AccountSession {
    val context = ApplicationProvider.getApplicationContext<Context>()
    val request = BipeSignupRequest(email = "${name.lowercase()}@example.org", pin = "1357", displayName = name, termsVersion = api.getSignupConfig().termsVersion)
    val signup = api.executeRequest("POST", listOf("v1", "signup"), AccountApi.encodeBody(BipeSignupRequest.serializer(), request), deserializer = BipeSignupResponse.serializer())
    return ClientSetup.login(context, signup.userId, signup.password!!, SessionStore(context, "sessions-$name"), "https://matrix.test.example")
}
