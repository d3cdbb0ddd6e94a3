/*
 * Drives the real onboarding UI in MainActivity along three paths. The first is name, terms and
 * PIN creation, ending on the chats tab after skipping e-mail. The second is an invite code typed
 * on its step leading to the name step, and the third is the waitlist dialog on a phone-sized
 * screen. The account server is started before and stopped after every test rather than through a
 * rule, and the app is read through a getter on each use. Both wait helpers poll the semantics
 * tree for up to 30 seconds, because screens appear only after asynchronous server calls.
 */
package app.chat

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import app.intent.AppUtils
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServer
import standin.server.signedInSession

/** The sign-up's footers are the first commit's (OnboardingStepContent, and OnboardingStepContent2 for the invite code): the name's Continue waits for the terms, the PIN's field (ActionDispatcher kind 28) refuses a weak PIN, and the e-mail step can be skipped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class SignUpFootersTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Before fun startServer() { AccountServer.start() }

    @After fun stopServer() = AccountServer.stop()

    private val app: BipeApplication get() = ApplicationProvider.getApplicationContext()

    private fun waitForText(text: String) = rule.waitUntil(30_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun waitForTag(tag: String) = rule.waitUntil(30_000) { rule.onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aNameWithTheTermsAndAPinMakeTheAccountWithoutAnEmail() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitForText(app.getString(R.string.bipe_signup_start))
        rule.onNodeWithText(app.getString(R.string.bipe_signup_start)).performClick()
        waitForTag("signup-name")
        // The first text-editable node takes the name.
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Rita")
        val next = app.getString(R.string.bipe_action_continue)
        // With a name entered but the terms unchecked, Continue stays disabled.
        rule.onNodeWithText(next).assertIsNotEnabled()
        // onNode fails unless exactly one toggleable node exists, here the terms checkbox; the
        // OnClick semantics action toggles it without touching its layout position.
        rule.onNode(isToggleable()).performSemanticsAction(SemanticsActions.OnClick)
        rule.onNodeWithText(next).assertIsEnabled().performClick()

        waitForTag("signup-pin")
        // A PIN a digit at a time, as a keyboard types it.
        fun type(pin: String) = pin.forEach { digit -> rule.onNode(hasSetTextAction()).performTextInput(digit.toString()) }
        // A PIN that runs in a row is refused by its rule, and the step asks again.
        type("12345678")
        // Eight consecutive digits trip the sequence rule; the create title still showing proves
        // the flow did not move on to confirmation.
        waitForText(app.getString(R.string.bipe_pin_weak_sequence))
        rule.onNodeWithText(app.getString(R.string.bipe_pin_create_title)).assertExists()
        // A good PIN; Back from its confirmation asks for the first entry again, and takes a new PIN as one.
        type("25802580")
        waitForText(app.getString(R.string.bipe_pin_confirm_title))
        // Back from the confirmation returns to the create step instead of leaving the PIN flow.
        rule.onNodeWithContentDescription(app.getString(R.string.bipe_app_back)).performClick()
        waitForText(app.getString(R.string.bipe_pin_create_title))
        // This PIN differs from the first good one, so the confirmation must match this entry, not
        // the earlier one.
        type("48260317")
        waitForText(app.getString(R.string.bipe_pin_confirm_title))
        type("48260317")
        // A matching confirmation leads to the fallback step, which offers both e-mail and skip.
        waitForTag("signup-fallback")
        rule.onNodeWithText(app.getString(R.string.bipe_signup_email)).assertExists()
        rule.onNodeWithText(app.getString(R.string.bipe_signup_skip)).performClick()
        // Reaching the chats tab means the account was created without any e-mail.
        waitForText(app.getString(R.string.bipe_tab_chats))
    }

    @Test
    fun anInviteCodeTypedOnItsStepLeadsToTheName() {
        // Another account's invite, as its owner shares it.
        val api = AccountApi("https://api.messenger.example")
        // Created on the server before the activity starts, so the code is valid when it is typed.
        val invite = runBlocking { AppUtils.createInvite(api, signedInSession(api, "tino.convite@example.org").accessToken!!) }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitForText(app.getString(R.string.bipe_onboarding_have_code))
        rule.onNodeWithText(app.getString(R.string.bipe_onboarding_have_code)).performClick()
        waitForTag("signup-invite-code")
        val next = app.getString(R.string.bipe_action_continue)
        // With the field empty, Continue is disabled.
        rule.onNodeWithText(next).assertIsNotEnabled()
        rule.onNode(hasSetTextAction()).performTextInput(invite.code)
        // Waits for Continue to be in the tree again after the code is typed.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(next).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(next).assertIsEnabled().performClick()
        // A valid code moves on to the name step.
        waitForTag("signup-name")
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun withoutAnInviteCodeTheWaitlistTakesTheEmailOnAPhone() {
        // On a phone's screen (411 dp wide) the waitlist's dialog with its field goes idle.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitForText(app.getString(R.string.bipe_onboarding_have_code))
        rule.onNodeWithText(app.getString(R.string.bipe_onboarding_have_code)).performClick()
        waitForText(app.getString(R.string.bipe_signup_no_invite))
        rule.onNodeWithText(app.getString(R.string.bipe_signup_no_invite)).performClick()
        waitForTag("signup-waitlist")
        // Limited to text fields inside the waitlist dialog, so no other text field on screen is
        // matched.
        rule.onNode(hasSetTextAction() and hasAnyAncestor(hasTestTag("signup-waitlist"))).performTextInput("rita.fila@example.org")
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_waitlist_join)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_waitlist_join)).performClick()
        // The done text confirms that the server accepted the e-mail.
        waitForText(app.getString(R.string.bipe_waitlist_done))
    }
}
