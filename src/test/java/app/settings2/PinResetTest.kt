/*
 * Exercises the PIN reset started from the PIN prompt's "forgot" link. The test reaches that
 * prompt by replacing the recovery address in settings. It enters an address that isn't the
 * account's and expects an error, then enters the account's own address to start a reset. That
 * reset stays waiting, and this phone then cancels it. The inForgot matcher keeps every tap inside
 * the forgot dialog.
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

/** The account PIN's reset, from the PIN prompt's "forgot" (the home's settings, the recovery e-mail's PIN). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class PinResetTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app = ApplicationProvider.getApplicationContext<BipeApplication>()

    /**
     * Matches a string resource's text only inside the "pin-forgot" dialog; the same labels appear
     * on the page underneath.
     */
    private fun inForgot(text: Int) = hasText(app.getString(text)) and hasAnyAncestor(hasTestTag("pin-forgot"))

    @Test
    fun aForgottenPinIsResetByTheAccountsEmailAfterAWaitThatThisPhoneCanStop() {
        rule.openSettingsFromHome("rita.reset@example.org")
        rule.openRow(R.string.bipe_settings_group_account, app.getString(R.string.bipe_settings_row_fallback_email))
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_action_continue)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_action_continue)).performClick()
        // The page replaces the address it shows (behind the PIN) once the account is read: until
        // then it would send a first address, which needs no PIN.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("rita.reset@example.org").fetchSemanticsNodes().isNotEmpty() }
        // The one editable field here is the address; replacing it clears the loaded value first.
        rule.onNode(hasSetTextAction()).performTextReplacement("rita.new@example.org")
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_email_send)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_email_send)).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("pin-prompt").fetchSemanticsNodes().isNotEmpty() }
        // The PIN prompt's forgot link leads into the reset dialog.
        rule.onNodeWithText(app.getString(R.string.bipe_pin_forgot)).performClick()
        // Another address is refused; the account's own starts the reset, which waits.
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("pin-forgot-email").fetchSemanticsNodes().isNotEmpty() }
        // An address that isn't the account's should be refused.
        rule.onNodeWithTag("pin-forgot-email").performTextInput("someone.else@example.org")
        rule.waitUntil(30_000) { rule.onAllNodes(inForgot(R.string.bipe_email_send)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(inForgot(R.string.bipe_email_send)).performClick()
        // The "pin-forgot-error" tag appears only when the server refuses the address.
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("pin-forgot-error").fetchSemanticsNodes().isNotEmpty() }
        // The field's text is replaced, not appended, so the wrong address doesn't linger.
        rule.onNodeWithTag("pin-forgot-email").performTextReplacement("rita.reset@example.org")
        rule.waitUntil(30_000) { rule.onAllNodes(inForgot(R.string.bipe_email_send)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(inForgot(R.string.bipe_email_send)).performClick()
        // The cancel button only shows while a reset is pending, which shows the reset was started
        // and is waiting.
        rule.waitUntil(30_000) { rule.onAllNodes(inForgot(R.string.bipe_pin_reset_cancel)).fetchSemanticsNodes().isNotEmpty() }
        // This phone stops it: the form is back.
        rule.onNode(inForgot(R.string.bipe_pin_reset_cancel)).performClick()
        // After the cancel, the e-mail form is shown again.
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("pin-forgot-email").fetchSemanticsNodes().isNotEmpty() }
    }
}
