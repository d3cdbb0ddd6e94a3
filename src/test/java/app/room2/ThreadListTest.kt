package app.room2

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import app.room.zoesGroupJoinedBy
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

/** A reply that Zoe writes in a thread stays out of the group's timeline and shows in its thread list (the first commit's ThreadListScreen: the root with its reply count), which opens the thread. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class ThreadListTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app: BipeApplication get() = ApplicationProvider.getApplicationContext()

    private fun waitForText(text: String) = rule.waitUntil(30_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aReplyInAThreadShowsInTheGroupsThreadList() {
        val (zoe, roomId) = app.zoesGroupJoinedBy("@tia:matrix.test.example")
        runBlocking {
            val room = zoe.getRoom(roomId)!!
            val timeline = room.timeline().also { it.send(messageEventContentFromMarkdown("a laje fica pronta hoje?")) }
            val root = timeline.latestEventId()!!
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
        rule.onAllNodesWithText("fica, depois das cinco").assertCountEquals(0)

        rule.waitUntil(30_000) { rule.onAllNodes(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)).fetchSemanticsNodes().size > 1 }
        rule.onAllNodes(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription))[1].performClick()
        rule.onNodeWithText(app.getString(R.string.bipe_room_group_info)).performClick()
        rule.onNodeWithText(app.getString(R.string.bipe_thread_list_title)).performClick()
        waitForText("a laje fica pronta hoje?")
        rule.onNodeWithText(app.getString(R.string.bipe_thread_replies, "1")).assertExists()
        rule.onNodeWithText("a laje fica pronta hoje?").performClick()
        waitForText("fica, depois das cinco")
    }
}
