package app.timeline

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ApplicationProvider
import app.room.openGroupFromTheHome
import app.room.zoesGroupJoinedBy
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.messageEventContentFromMarkdown
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule

/** What a room's timeline shows as messages come: the newest in view, and the day each day's messages begin. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class, qualifiers = "w411dp-h891dp")
class TimelineViewTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app: BipeApplication get() = ApplicationProvider.getApplicationContext()

    private fun shown(text: String) = runCatching { rule.onNodeWithText(text).isDisplayed() }.getOrDefault(false)

    /** Once the messages fill the screen, a new one from another comes into view; after scrolling back, one's own does. */
    @Test
    fun newMessagesComeIntoViewOnceTheScreenIsFull() {
        val (zoe, roomId) = app.zoesGroupJoinedBy("@ravi:matrix.test.example", "Cheia")
        val timeline = runBlocking { zoe.getRoom(roomId)!!.timeline() }
        runBlocking { repeat(40) { timeline.send(messageEventContentFromMarkdown("mensagem $it")) } }
        rule.openGroupFromTheHome(app, "Cheia")
        rule.waitUntil(30_000) { shown("mensagem 39") }

        runBlocking { timeline.send(messageEventContentFromMarkdown("nova")) }
        rule.waitUntil(30_000) { shown("nova") }

        // Back to older messages, then one's own message brings the newest into view again.
        rule.onRoot().performTouchInput { swipeDown(startY = top + 200f, endY = bottom - 200f) }
        rule.waitUntil(30_000) { !shown("nova") }
        rule.onNode(hasSetTextAction()).performTextInput("minha")
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_timeline_send)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_timeline_send)).performClick()
        rule.waitUntil(30_000) { shown("minha") }
    }

    /** Scrolling back to the top of what the room shows loads its older messages (the timeline's header), up to the first. */
    @Test
    fun scrollingBackLoadsOlderMessages() {
        val (zoe, roomId) = app.zoesGroupJoinedBy("@lia:matrix.test.example", "Longa")
        val timeline = runBlocking { zoe.getRoom(roomId)!!.timeline() }
        runBlocking { repeat(160) { timeline.send(messageEventContentFromMarkdown("antiga $it")) } }
        rule.openGroupFromTheHome(app, "Longa")
        rule.waitUntil(30_000) { shown("antiga 159") }
        rule.waitUntil(30_000) {
            rule.onRoot().performTouchInput { swipeDown(startY = top + 200f, endY = bottom - 200f) }
            rule.onAllNodesWithText("antiga 0").fetchSemanticsNodes().isNotEmpty()
        }
    }

    /** A day's first message has its day above it, as the SDK's timeline gives the divider. */
    @Test
    fun aDaysMessagesBeginUnderTheirDay() {
        val (zoe, roomId) = app.zoesGroupJoinedBy("@iara:matrix.test.example", "Dias")
        runBlocking { zoe.getRoom(roomId)!!.timeline().send(messageEventContentFromMarkdown("oi")) }
        rule.openGroupFromTheHome(app, "Dias")
        rule.waitUntil(30_000) { shown("oi") }
        val today = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date())
        rule.waitUntil(30_000) { rule.onAllNodesWithText(today).fetchSemanticsNodes().isNotEmpty() }
    }
}
