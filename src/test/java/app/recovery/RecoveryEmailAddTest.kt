/*
 * Drives the screen that sets a signed-in account's recovery e-mail, hosted in a bare
 * ComponentActivity so that only this composable is under test. The steps must run in order: the
 * identity confirmation comes first, the text field appears only after Continue, and the send
 * button is waited for after typing. A counter on the screen's send callback and the final
 * confirmation text, which quotes the typed address, both show that the send went through.
 */
package app.recovery

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.AccountServerRule
import standin.server.signedInSession

/** Setting the recovery e-mail from settings: confirming the owner, typing the address and sending it. */
@RunWith(RobolectricTestRunner::class)
class RecoveryEmailAddTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    @Test
    fun theOwnerSetsTheRecoveryEmail() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Robolectric resolves activities through its package manager, so ComponentActivity is
        // registered there before ActivityScenario launches it.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        val api = AccountApi("https://api.messenger.example")
        val session = runBlocking { signedInSession(api, "ana@example.org") }
        // Counts calls of the send callback, and the test expects exactly one after a single tap.
        var sent = 0
        ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            // Only the callback that increments sent is observed here, and the other lambda does
            // nothing.
            it.setContent { RecoveryEmailAddScreen(api, session, null, null, false, { sent++ }, {}, currentComposer, 0) }
        }
        // A phone without a screen lock asks the owner to confirm on screen.
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("identity-confirm").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("identity-confirm").assertExists()
        rule.onNodeWithText(app.getString(R.string.bipe_action_continue)).performClick()
        // The field is found by its set-text action because it carries no tag, and it appears only
        // after the confirmation is passed.
        rule.waitUntil(30_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction()).performTextInput("ana.new@example.org")
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_email_send)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_email_send)).performClick()
        // The wait is on the counter and not on a node, so the callback itself is proven to have
        // run.
        rule.waitUntil(30_000) { sent == 1 }
        assertEquals(1, sent)
        // The message is formatted with the typed address, so it matches only if that exact
        // address was sent.
        rule.onNodeWithText(app.getString(R.string.bipe_recovery_email_sent_to, "ana.new@example.org")).assertExists()
    }
}
