package app.matrix

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import app.api.model.BipeSignupRequest
import app.api.model.BipeSignupResponse
import app.dispatch2.SessionStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.AccountServer

/** The terms panel's acceptance, with the OpenID token of the session, through the account server's stand-in. */
@RunWith(RobolectricTestRunner::class)
class TermsPanelTest {
    @Test
    fun onlyTheTermsInForceAreTakenAndTakingThemHidesThePanel() = runBlocking {
        AccountServer.start()
        try {
            val context = ApplicationProvider.getApplicationContext<Context>()
            val api = AccountApi("https://api.messenger.example")
            val version = api.getSignupConfig().termsVersion!!
            val request = BipeSignupRequest(email = "rui@example.org", pin = "1357", displayName = "Rui", termsVersion = version)
            val signup = api.executeRequest("POST", listOf("v1", "signup"), AccountApi.encodeBody(BipeSignupRequest.serializer(), request), deserializer = BipeSignupResponse.serializer())
            val session = ClientSetup.login(context, signup.userId, signup.password!!, SessionStore(context, "sessions-terms"), "https://matrix.test.example")
            val state = ChatViewState(this, session, api)

            state.loadMessages("2020-01-01", scrollToBottom = false)
            assertEquals(SheetState.SHOWN, state.panelState.value)

            state.loadMessages(version, scrollToBottom = false)
            assertEquals(SheetState.HIDDEN, state.panelState.value)
            assertNull(state.error.value)
            assertEquals(version, api.getAccount(session.accessToken!!).termsVersion)
        } finally {
            AccountServer.stop()
        }
    }
}
