/*
 * Drives ClaimViewModel against the account server and homeserver. One test loads a company's
 * posted CNPJ claim, runs submitClaim twice, and checks the phase, the onChange count and the
 * server's business record. The other test has a second account submit a CNPJ another account
 * already holds, and checks the notice's text. After each submitClaim the test waits on stateFlow
 * until busy clears, because the model's work runs in the test's own runBlocking scope.
 */
package app.chat2

import app.api.model.AccountApi
import app.api.model.BipeSignupRequest
import app.api.model.BipeSignupResponse
import app.dispatch2.SessionStore
import app.stickers.verifyClaim
import chat.bipe.app.R
import app.matrix.ClientSetup
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.AccountServerRule
import standin.server.signedInSession

/** The business claim screen's model: loading the claim and withdrawing it, against the stand-in servers. */
@RunWith(RobolectricTestRunner::class)
class ClaimTest {
    @get:Rule val server = AccountServerRule()

    @Test
    fun aClaimIsLoadedThenWithdrawnAndASecondWithdrawalShowsANotice() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val api = AccountApi("https://api.messenger.example")
        // The signup carries the terms version read from the server's signup config and asks for a
        // company account.
        val request = BipeSignupRequest(termsVersion = api.getSignupConfig().termsVersion, accountType = "company")
        val signup = api.executeRequest("POST", listOf("v1", "signup"), AccountApi.encodeBody(BipeSignupRequest.serializer(), request), deserializer = BipeSignupResponse.serializer())
        // Logs the new account in to the homeserver with the password the signup returned, keeping
        // the session in a store under its own name.
        val session = ClientSetup.login(context, signup.userId, signup.password!!, SessionStore(context, "sessions-claim"), "https://matrix.test.example")
        val token = session.accessToken!!
        // Posts a CNPJ claim first, so the model has a claim to load.
        api.executeRequest<Unit>("POST", listOf("v1", "me", "business"), """{"cnpj":"11.222.333/0001-81"}""", token, null)
        // Counts onChange calls: the asserts expect 1 after the successful submit and still 1
        // after the failing one.
        var changes = 0
        // The model is given this runBlocking scope, so the block doesn't return before the work
        // it launches ends.
        val model = ClaimViewModel(session, api, this) { changes++ }

        model.verifyClaim(token)
        assertTrue(model.state.value.phase is Claim)

        model.submitClaim(EmoteRoom, ClaimCoroutine(1, model))
        // Waits up to 30 s for a state with busy false before the asserts read state.value.
        withTimeout(30_000) { model.stateFlow.first { !it.busy } }
        // After the first submit the phase is NOT_FOUND and the server holds no business for the
        // token.
        assertEquals(ClaimState.NOT_FOUND, model.state.value.phase)
        assertEquals(1, changes)
        assertNull(api.getBusiness(token))

        // Nothing is left to withdraw: the failure becomes a notice and onChange doesn't run.
        model.submitClaim(EmoteRoom, ClaimCoroutine(1, model))
        withTimeout(30_000) { model.stateFlow.first { !it.busy } }
        assertNotNull(model.state.value.notice)
        assertEquals(1, changes)
    }

    /** A CNPJ that another account has claimed is refused in the claim's own words. */
    @Test
    fun aCnpjThatAnotherAccountClaimedIsRefusedInItsOwnWords() = runBlocking {
        val api = AccountApi("https://api.messenger.example")
        // The other account claims the formatted CNPJ first.
        val other = signedInSession(api, "rui@example.org", "company")
        api.executeRequest<Unit>("POST", listOf("v1", "me", "business"), """{"cnpj":"11.222.333/0001-81"}""", other.accessToken!!, null)
        val model = ClaimViewModel(signedInSession(api, "eva@example.org", "company"), api, this) {}
        // The lambda receives the token and submits the same CNPJ as digits only, without the
        // dots, slash and dash.
        model.submitClaim(EmoteRoom) { token -> model.verifyClaim(token, "11222333000181") }
        withTimeout(30_000) { model.stateFlow.first { !it.busy } }
        // The notice's text is compared with the string resource id itself, not with formatted
        // text.
        assertEquals(R.string.bipe_claim_cnpj_taken, model.state.value.notice?.text)
    }
}
