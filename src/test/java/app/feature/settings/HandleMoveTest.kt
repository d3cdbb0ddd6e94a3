/*
 * Runs the handle move through MainActivity's UI: two accounts are signed in on the device, each
 * given a handle, and the owner's handle is moved to the other account from the profile's handle
 * page. The first move fails because the target still holds a handle; once that handle goes by its
 * move code to a third account, the same UI steps succeed. The test then checks both accounts'
 * handles through the API and that the profile card no longer shows the moved one.
 */
package app.feature.settings

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import app.api.model.BipeHandleMoveCode
import app.api.model.MyHandle
import app.api.setHandle
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule
import standin.server.signedInSession

/** The handle move, from the home: the handle goes to the other account signed in on this phone. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class HandleMoveTest {
    /**
     * An empty rule, since Robolectric builds the activity inside the test and the rule only finds
     * its Compose content.
     */
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app = ApplicationProvider.getApplicationContext<BipeApplication>()
    /**
     * Lazy, so the client is built on first use inside the test, after the rules have applied.
     */
    private val api by lazy { AccountApi("https://api.messenger.example") }

    @Test
    fun theHandleMovesToTheOtherAccountOnThePhone() {
        val other = runBlocking { signedInSession(api, "otto.mover@example.org") }
        val owner = runBlocking { signedInSession(api, "olga.mover@example.org") }
        // runWithAccessToken hands the block a token from the session's AuthTokenManager; the
        // owner gets the handle that will be moved.
        runBlocking { AccountApi.retryPolicy.runWithAccessToken(owner.authTokenManager) { api.setHandle("olga.mover", it) } }
        runBlocking { AccountApi.retryPolicy.runWithAccessToken(other.authTokenManager) { api.setHandle("otto.mover", it) } }
        app.matrixClient.activateAccount(other)
        // The owner is activated last, and it is the account whose handle the profile then shows.
        app.matrixClient.activateAccount(owner)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val you = app.getString(R.string.bipe_tab_you)
        // Every step waits for its node, as the UI loads asynchronously; 30_000 ms caps each wait,
        // and a click on a missing node would fail.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(you).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(you).performClick()
        // The profile card opens the profile, whose handle row opens the handle's page.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("@olga.mover").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("@olga.mover").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("profile").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("@olga.mover").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("handle-move").fetchSemanticsNodes().isNotEmpty() }
        val failed = app.getString(R.string.bipe_handle_move_failed)
        // The three taps of a move, kept in one lambda so the failing and the succeeding attempt
        // go the same way through the UI.
        val move = {
            rule.onNodeWithTag("handle-move").performClick()
            rule.waitUntil(30_000) { rule.onAllNodesWithTag("handle-move-target").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithTag("handle-move-target").performClick()
            rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_action_continue)).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText(app.getString(R.string.bipe_action_continue)).performClick()
        }
        // The other account has a handle of its own: the move fails; once it has none, the move goes through and the failure's text goes.
        move()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(failed).fetchSemanticsNodes().isNotEmpty() }
        // Otto's handle goes, by its move code, to an account on another phone.
        val elsewhere = runBlocking { signedInSession(api, "tea.mover@example.org") }
        runBlocking {
            // Asked as the other account, the move code is for the handle that account holds.
            val code = api.executeRequest("POST", listOf("v1", "me", "handle", "move"), authToken = other.accessToken(), deserializer = BipeHandleMoveCode.serializer()).code
            // Claiming the code from the third account takes the handle off the other account,
            // leaving it free to receive the owner's.
            api.executeRequest("POST", listOf("v1", "me", "handle", "claim"), "{\"code\":\"$code\"}", elsewhere.accessToken(), MyHandle.serializer())
        }
        // The same taps, started on the handle page that the failed attempt left open.
        move()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("handle-move-done").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(failed).assertDoesNotExist()
        // Checked through the API rather than the UI: the other account now holds the moved handle
        // and the owner has none.
        assertEquals("olga.mover", runBlocking { AccountApi.retryPolicy.runWithAccessToken(other.authTokenManager) { api.getHandle(it) } }.handle)
        assertEquals(null, runBlocking { AccountApi.retryPolicy.runWithAccessToken(owner.authTokenManager) { api.getHandle(it) } }.handle)
        // Back on the You tab, the profile card no longer shows the handle.
        repeat(2) { activity.onBackPressedDispatcher.onBackPressed() }
        // Waits for the card first, so the check that the handle is gone can't pass while the tab
        // is still loading.
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("profile-card").fetchSemanticsNodes().isNotEmpty() }
        rule.waitUntil(30_000) { rule.onAllNodesWithText("@olga.mover").fetchSemanticsNodes().isEmpty() }
    }
}
