package app.matrix

import app.api.model.AccountApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.signedInSession
import standin.server.AccountServer

/** The terms panel's acceptance, with the OpenID token of the session, through the account server's stand-in. */
@RunWith(RobolectricTestRunner::class)
class TermsPanelTest {
    @Test
    fun theStartsCheckAndOnlyTheTermsInForceAreTakenAndTakingThemHidesThePanel() = runBlocking {
        AccountServer.start()
        try {
            val api = AccountApi("https://api.messenger.example")
            val version = api.getSignupConfig().termsVersion!!
            val session = signedInSession(api, "rui@example.org")
            val state = ChatViewState(this, session, api)
            // The start's check: the account took the terms in force at sign-up, so no panel shows;
            // once newer terms are known, it shows.
            ChatStateLoader(state).refresh(this)
            assertEquals(SheetState.HIDDEN, state.panelState.value)
            state.latestSyncMarker = "2099-01-01"
            ChatStateLoader(state).refresh(this)
            assertEquals(SheetState.SHOWN, state.panelState.value)

            // The server takes only the terms in force.
            state.loadMessages("2099-01-01", scrollToBottom = false)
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
