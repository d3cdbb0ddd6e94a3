package app.invites2

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import app.awaitOnMainLooper
import app.intent.AppUtils
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule
import standin.server.signedInSession

/** The You tab's invites: each made behind the "not secure" agreement, shown as a QR sheet, kept with its link, then revoked. */
// A phone's height, so that the QR sheet's buttons fit below the code.
@Config(qualifiers = "w400dp-h900dp", application = BipeApplication::class)
@RunWith(RobolectricTestRunner::class)
class InvitesScreenTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    @Test
    fun eachInviteIsMadeAnewKeptWithItsLinkAndRevoked() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        val api = app.matrixClient.homeserver
        val session = runBlocking { signedInSession(api, "ana@example.org") }
        app.matrixClient.activateAccount(session)
        fun sent() = runBlocking { AppUtils.fetchInvites(api, api.signIn(session)).invites }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val you = app.getString(R.string.bipe_tab_you)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(you).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(you).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_contacts_invite)).fetchSemanticsNodes().isNotEmpty() }
        val create = app.getString(R.string.bipe_invites_named_invite_create)
        // The trust card's rows, loaded above the name, may move the button under the tap: it is tapped again, each 5 s,
        // until the invites show.
        rule.waitUntil(30_000) {
            if (rule.onAllNodesWithText(create).fetchSemanticsNodes().isEmpty()) rule.onNodeWithText(app.getString(R.string.bipe_contacts_invite)).performClick()
            runCatching { rule.waitUntil(5_000) { rule.onAllNodesWithText(create).fetchSemanticsNodes().isNotEmpty() } }.isSuccess
        }
        val revoke = app.getString(R.string.bipe_invites_revoke)
        fun makeOne() {
            rule.waitUntil(30_000) { rule.onAllNodesWithText(create).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText(create).performClick()
            rule.waitUntil(30_000) { rule.onAllNodes(isToggleable() and hasAnyAncestor(hasTestTag("invite-note"))).fetchSemanticsNodes().isNotEmpty() }
            rule.onNode(isToggleable() and hasAnyAncestor(hasTestTag("invite-note"))).performClick()
            // The button waits while the invite made before still finishes (its list refresh).
            rule.waitUntil(30_000) { rule.onAllNodes(hasText(create) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText(create).performClick()
            rule.waitUntil(30_000) { rule.onAllNodes(hasText(revoke)).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithTag("invite-qr").assertExists()
        }
        makeOne()
        // Back on the list, the invite made here keeps its link.
        Espresso.pressBack()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(create).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithText(app.getString(R.string.bipe_invites_other_device)).assertCountEquals(0)
        // Named from the list's menu, then (below) on its sheet: each dialog with its field goes idle on a phone's width.
        val nameAction = app.getString(R.string.bipe_invites_name_action)
        rule.onNodeWithText(app.getString(R.string.bipe_invites_link)).performTouchInput { longClick() }
        rule.waitUntil(30_000) { rule.onAllNodesWithText(nameAction).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(nameAction).performClick()
        rule.waitUntil(30_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction()).performTextInput("Tia")
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(app.getString(android.R.string.ok)) and hasAnyAncestor(isDialog())).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText(app.getString(android.R.string.ok)) and hasAnyAncestor(isDialog())).performClick()
        awaitOnMainLooper("the name") { sent().single().name == "Tia" }
        // A second one is a new invite, not the first one's QR.
        makeOne()
        awaitOnMainLooper("the second invite") { sent().size == 2 }
        rule.onNodeWithText(nameAction).performClick()
        rule.waitUntil(30_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction()).performTextInput("Leo")
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(app.getString(android.R.string.ok)) and hasAnyAncestor(isDialog())).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText(app.getString(android.R.string.ok)) and hasAnyAncestor(isDialog())).performClick()
        awaitOnMainLooper("the second name") { sent().any { it.name == "Leo" } }

        rule.onNodeWithText(revoke).performClick()
        // The dialog's confirm button (its title reads the same), the last one shown, is pressed through its click action.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(revoke) and hasClickAction()).fetchSemanticsNodes().size > 1 }
        rule.onAllNodes(hasText(revoke) and hasClickAction()).onLast().performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(create)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("invites").assertExists()
        awaitOnMainLooper("the revoke") { sent().size == 1 }
    }
}
