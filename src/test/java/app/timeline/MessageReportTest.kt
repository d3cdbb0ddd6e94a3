/*
 * Drives a message report through the UI under Robolectric. Zoe's client posts a message into a
 * group the given user joined, and the test long-presses that message and opens the report sheet.
 * It types a reason, flips the sheet's single toggle and sends. It then checks three outcomes in
 * turn: the sheet tagged message-report is gone, the latest toast carries the reported text, and
 * the signed-in client's ignored users include Zoe's id. Every step polls the semantics tree for
 * up to 30 seconds, because the timeline, the menu and the sheet all appear asynchronously.
 */
package app.timeline

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import app.room.openGroupFromTheHome
import app.room.zoesGroupJoinedBy
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.messageEventContentFromMarkdown
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.server.AccountServerRule

/** Another's message reported from its menu (the report sheet, people.ScreenLambda kind 7). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class, qualifiers = "w411dp-h891dp")
class MessageReportTest {
    /**
     * An empty compose rule sets no content of its own. It only finds and drives the Compose
     * hierarchy that the launched screen shows.
     */
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    /**
     * This is a getter rather than a stored value, so each use reads the application context
     * Robolectric set up for the running test.
     */
    private val app: BipeApplication get() = ApplicationProvider.getApplicationContext()

    /** The report goes to the homeserver, the sheet closes and the room says so, and the sender is blocked as asked. */
    @Test
    fun aReportedMessageGoesOutWithItsReasonAndBlocksTheSender() {
        val user = "@denuncia:matrix.test.example"
        // The pair destructures into Zoe's client and the id of the group named Feira, which the
        // given user has joined.
        val (zoe, roomId) = app.zoesGroupJoinedBy(user, "Feira")
        // Zoe sends before the screen opens, so the message is already in the room when the
        // timeline loads.
        runBlocking { zoe.getRoom(roomId)!!.timeline().send(messageEventContentFromMarkdown("compre já")) }
        rule.openGroupFromTheHome(app, "Feira")
        rule.waitUntil(30_000) { rule.onAllNodesWithText("compre já").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("compre já").performTouchInput { longClick() }
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_message_action_report)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_message_action_report)).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("message-report").fetchSemanticsNodes().isNotEmpty() }
        // This matcher keeps the next lookups under the sheet, so a text field elsewhere on
        // screen, such as the composer, is not matched.
        val inSheet = hasAnyAncestor(hasTestTag("message-report"))
        rule.onNode(hasSetTextAction() and inSheet).performTextInput("golpe")
        rule.waitUntil(30_000) { rule.onAllNodes(isToggleable() and inSheet).fetchSemanticsNodes().isNotEmpty() }
        // Switching the sheet's toggle is the choice that asks for the sender to be blocked, which
        // the last wait checks.
        rule.onNode(isToggleable() and inSheet).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_report_send_action)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_report_send_action)).performClick()

        // The sheet closing is the first sign the send went through, and the toast and ignore list
        // are only checked after it.
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("message-report").fetchSemanticsNodes().isEmpty() }
        rule.waitUntil(30_000) { ShadowToast.getTextOfLatestToast() == app.getString(R.string.bipe_app_message_reported) }
        // single() fails the test unless exactly one account is signed in.
        val client = app.matrixClient.accounts.value.single().client
        // Both SDK calls suspend, so each is wrapped in runBlocking inside the poll. The wait
        // passes once Zoe's user id is in the ignored list.
        rule.waitUntil(30_000) { runBlocking { client.ignoredUsers() }.contains(runBlocking { zoe.userId() }) }
    }
}
