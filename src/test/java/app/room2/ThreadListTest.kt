/*
 * Drives the app's UI to check how threads show. Messages are either sent by Zoe through the SDK
 * beforehand or typed in the UI. The test then looks for them in the group's timeline, its thread
 * list and a thread. Each tap waits first for its text with waitForText, since every screen fills
 * in asynchronously. replies builds the expected count label from the app's plural resource, so
 * the checks follow the app's own wording.
 */
package app.room2

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import app.room.openGroupFromTheHome
import app.room.openGroupInfo
import app.room.zoesGroupJoinedBy
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.espresso.Espresso
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.DateDividerMode
import org.gallarel.rustcomponents.sdk.TimelineConfiguration
import org.gallarel.rustcomponents.sdk.TimelineFilter
import org.gallarel.rustcomponents.sdk.TimelineFocus
import org.gallarel.rustcomponents.sdk.messageEventContentFromMarkdown
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule
import uniffi.matrix_sdk_ui.TimelineReadReceiptTracking

/** A reply that Zoe writes in a thread stays out of the group's timeline and shows in its thread list (the first commit's ThreadListScreen: the root with its reply count), which opens the thread; a reply sent there counts in the list once back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class, qualifiers = "w411dp-h891dp")
class ThreadListTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app: BipeApplication get() = ApplicationProvider.getApplicationContext()

    /**
     * Polls the semantics tree until at least one node shows text; waitUntil throws once 30
     * seconds pass without one.
     */
    private fun waitForText(text: String) = rule.waitUntil(30_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aReplyInAThreadShowsInTheGroupsThreadList() {
        val (zoe, roomId) = app.zoesGroupJoinedBy("@tia:matrix.test.example")
        runBlocking {
            val room = zoe.getRoom(roomId)!!
            val timeline = room.timeline().also { it.send(messageEventContentFromMarkdown("a laje fica pronta hoje?")) }
            // Read right after the send, the timeline's latest event is the root message, so its
            // id becomes the thread's root.
            val root = timeline.latestEventId()!!
            // A timeline focused on the root's thread sends its messages as replies in that
            // thread, not into the room's main timeline.
            val thread = room.timelineWithConfiguration(
                TimelineConfiguration(TimelineFocus.Thread(root), TimelineFilter.All, null, DateDividerMode.DAILY, TimelineReadReceiptTracking.MESSAGE_LIKE_EVENTS, false),
            )
            thread.send(messageEventContentFromMarkdown("fica, depois das cinco"))
        }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitForText(app.getString(R.string.bipe_tab_groups))
        rule.onNodeWithText(app.getString(R.string.bipe_tab_groups)).performClick()
        waitForText("Obra")
        rule.onNodeWithText("Obra").performClick()
        waitForText("a laje fica pronta hoje?")
        // The thread reply must not appear in the group's timeline: zero nodes carry its text.
        rule.onAllNodesWithText("fica, depois das cinco").assertCountEquals(0)

        rule.openGroupInfo(app)
        rule.onNodeWithText(app.getString(R.string.bipe_thread_list_title)).performClick()
        waitForText("a laje fica pronta hoje?")
        // The list shows the root with the label for one reply.
        rule.onNodeWithText(replies(1)).assertExists()
        rule.onNodeWithText("a laje fica pronta hoje?").performClick()
        waitForText("fica, depois das cinco")
        // A reply sent in the thread counts in the list once back there.
        rule.onNode(hasSetTextAction()).performTextInput("então chego às seis")
        // The send button is waited for because it shows only once text has been typed.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_timeline_send)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_timeline_send)).performClick()
        waitForText("então chego às seis")
        // Back on the thread list, the count must reach 2: the reply sent beforehand plus the one
        // just typed.
        Espresso.pressBack()
        waitForText(replies(2))
    }

    /** A message's menu replies in its thread, which opens over the room; back in the room, the root shows its replies' count, which opens the thread again. */
    @Test
    fun aMessagesMenuRepliesInItsThreadAndTheRootCountsItsReplies() {
        val (zoe, roomId) = app.zoesGroupJoinedBy("@teo.cimento:matrix.test.example")
        runBlocking { zoe.getRoom(roomId)!!.timeline().send(messageEventContentFromMarkdown("quem traz o cimento?")) }
        rule.openGroupFromTheHome(app, "Obra")
        waitForText("quem traz o cimento?")
        // A long press opens the message's menu, which holds the thread reply action.
        rule.onNodeWithText("quem traz o cimento?").performTouchInput { longClick() }
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_thread_reply_action)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_thread_reply_action)).performClick()
        waitForText(app.getString(R.string.bipe_thread_title))
        rule.onNode(hasSetTextAction()).performTextInput("eu trago")
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_timeline_send)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_timeline_send)).performClick()
        waitForText("eu trago")
        Espresso.pressBack()
        waitForText(replies(1))
        // Back in the room, the reply shows only through the root's count, never as a message of
        // its own.
        rule.onAllNodesWithText("eu trago").assertCountEquals(0)
        rule.onNodeWithText(replies(1)).performClick()
        waitForText("eu trago")
    }

    /**
     * getQuantityString picks the plural form for count and fills the format with it, so 2 gives
     * the resource's label for two replies.
     */
    private fun replies(count: Int) = app.resources.getQuantityString(R.plurals.bipe_thread_replies, count, count.toString())
}
