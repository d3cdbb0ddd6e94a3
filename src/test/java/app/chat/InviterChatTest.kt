/*
 * Creates an invite from a signed-in account, then sends the onboarding's final sign-up request
 * directly. It logs the new account into the app's Matrix client and records the inviter as the
 * sign-up outcome. Only after that is the main activity launched, so it starts with a signed-in
 * account and a pending outcome. Tapping the done button must open a chat, and the inviting
 * account must then hold exactly one direct-room invite.
 */
package app.chat

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import app.api.model.BipeSignupRequest
import app.api.model.BipeSignupResponse
import app.intent.AppUtils
import app.matrix.DevAccount
import app.matrix.SignupOutcome
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.Membership
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule
import standin.server.signedInSession

/** A sign-up through an invite ends in the direct chat with the one who invited. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class InviterChatTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    @Test
    fun afterASignUpThroughAnInviteTheInvitersChatOpens() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        // The app's own account API, so the invite and the sign-up reach the same server the app
        // uses.
        val api = app.matrixClient.homeserver
        val ana = runBlocking { signedInSession(api, "ana.invites@example.org") }
        runBlocking {
            val invite = AppUtils.createInvite(api, ana.accessToken!!)
            // The sign-up that the onboarding sends with the invite's code, then its end (JoinGroupViewModel.signIn).
            val request = BipeSignupRequest(inviteCode = invite.code, pin = "2580", displayName = "Bia", termsVersion = api.getSignupConfig().termsVersion)
            // Returns the new account's user id, password and inviter; password!! requires the
            // server to send a password back for this sign-up.
            val signup = api.executeRequest("POST", listOf("v1", "signup"), AccountApi.encodeBody(BipeSignupRequest.serializer(), request), deserializer = BipeSignupResponse.serializer())
            app.matrixClient.login(DevAccount(signup.userId, signup.password!!))
            // single() requires exactly one account after the login, and the outcome carries only
            // the inviter's id.
            app.matrixClient.recordInviteOutcome(app.matrixClient.accounts.value.single(), SignupOutcome(inviterUserId = signup.inviterUserId))
        }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("signup-done").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("signup-done").performClick()
        // The send button's label appearing means a timeline is open.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_timeline_send)).fetchSemanticsNodes().isNotEmpty() }
        // The chat that opened is the direct chat to which Ana is invited.
        val invited = runBlocking { ana.client.rooms().filter { it.membership() == Membership.INVITED && it.roomInfo().isDirect } }
        // Exactly one: a second invited direct room fails the check as well.
        assertEquals(1, invited.size)
    }
}
