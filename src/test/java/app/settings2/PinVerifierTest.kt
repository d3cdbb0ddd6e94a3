package app.settings2

import app.api.model.AccountApi
import app.api.model.AgendaErrorCode
import app.api.model.ServerFailure
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.AccountServerRule
import standin.server.signedInSession

/** The account PIN that the PIN prompt asks for, checked with the account server's stand-in. */
@RunWith(RobolectricTestRunner::class)
class PinVerifierTest {
    @get:Rule val server = AccountServerRule()

    @Test
    fun theRightPinPassesAWrongOneDoesNotAndABlockedPinFails() = runBlocking {
        val api = AccountApi("https://api.messenger.example")
        val verifier = PinVerifier.forSession(signedInSession(api, "bia@example.org"), api)
        assertFalse(verifier.check("1111"))
        assertTrue(verifier.check("2580"))
        repeat(4) { assertFalse(verifier.check("1111")) }
        // The fifth wrong PIN in a row blocks it: no answer that the prompt shows as "wrong".
        val blocked = runCatching { verifier.check("1111") }.exceptionOrNull() as ServerFailure
        assertEquals(AgendaErrorCode.PIN_BLOCKED, blocked.code)
    }
}
