/*
 * Runs the recovery-email change and its "Forgot your PIN?" branch on a 411 × 891 dp screen. The
 * flow opens the fallback-email row, replaces the shown address and sends it, which raises the PIN
 * prompt. From there the test starts a reset with the account's address, cancels it and closes the
 * forgot dialog. It then types the PIN and waits for the "sent" text that names the new address.
 */
package app.settings2

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule

/** The account PIN's dialogs on a common phone's screen (411 × 891 dp), wider than the platform's dialog width. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class, qualifiers = "w411dp-h891dp")
class PinDialogsOnPhoneTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app = ApplicationProvider.getApplicationContext<BipeApplication>()

    @Test
    fun theRecoveryEmailsPinAndItsForgotReachTheServer() {
        rule.openSettingsFromHome("pia.phone@example.org")
        rule.openRow(R.string.bipe_settings_group_account, app.getString(R.string.bipe_settings_row_fallback_email))
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_action_continue)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_action_continue)).performClick()
        // Waits for the account's own address before editing, so the edit replaces the loaded
        // address instead of being overwritten by it.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("pia.phone@example.org").fetchSemanticsNodes().isNotEmpty() }
        // onNode needs exactly one editable node; the replacement clears the field before typing.
        rule.onNode(hasSetTextAction()).performTextReplacement("pia.new@example.org")
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_email_send)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_email_send)).performClick()
        // Sending a changed address asks for the PIN first, so the prompt must appear.
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("pin-prompt").fetchSemanticsNodes().isNotEmpty() }
        // "Forgot your PIN?": the account's address starts the reset on the server.
        rule.onNodeWithText(app.getString(R.string.bipe_pin_forgot)).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("pin-forgot-email").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("pin-forgot-email").performTextInput("pia.phone@example.org")
        // Scopes matches to the forgot dialog, because labels such as send also appear on the page
        // behind it.
        val inForgot = hasAnyAncestor(hasTestTag("pin-forgot"))
        rule.onNode(hasText(app.getString(R.string.bipe_email_send)) and inForgot).performClick()
        // The cancel button appears only after the server has accepted the reset request.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(app.getString(R.string.bipe_pin_reset_cancel)) and inForgot).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText(app.getString(R.string.bipe_pin_reset_cancel)) and inForgot).performClick()
        // After the cancel, the e-mail field returns, which shows the form is back.
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("pin-forgot-email").fetchSemanticsNodes().isNotEmpty() }
        // Closing the forgot dialog returns to the PIN prompt, which the next wait checks.
        rule.onNode(hasText(app.getString(R.string.bipe_app_close)) and inForgot).performClick()
        // The PIN sends the new address.
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("pin-prompt").fetchSemanticsNodes().isNotEmpty() }
        // PIN is a shared constant; the server must accept it for the next step to appear.
        rule.onNodeWithTag("pin-prompt").performTextInput(PIN)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_action_continue)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_action_continue)).performClick()
        // The expected text is built from the same format string with the new address, so the wait
        // passes only when that address was sent.
        val sent = app.getString(R.string.bipe_recovery_email_sent_to, "pia.new@example.org")
        rule.waitUntil(30_000) { rule.onAllNodesWithText(sent).fetchSemanticsNodes().isNotEmpty() }
    }
}
