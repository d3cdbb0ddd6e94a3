package app.timeline

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.appearance.ProfileRepository
import app.chat3.JoinedGroup
import app.room.RoomScreen
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.messageEventContentFromMarkdown
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Messages selected in the room screen (a long press, then taps) are deleted together once confirmed. */
@Config(qualifiers = "w400dp-h900dp")
@RunWith(RobolectricTestRunner::class)
class RoomSelectionTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun twoSelectedMessagesAreDeletedTogether() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        // wil's group, where zoe said "bom dia"; wil adds two messages of his own.
        val group = JoinedGroup(app)
        val session = group.session
        val roomId = group.roomId
        runBlocking { session.client.getRoom(roomId)!!.timeline().run { listOf("one", "two").forEach { send(messageEventContentFromMarkdown(it)) } } }
        ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            it.setContent { RoomScreen(session, ProfileRepository(session.client), roomId, {}) }
        }
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("two")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("one").performTouchInput { longClick() }
        rule.onNodeWithText(app.getString(R.string.bipe_select_action)).performClick()
        rule.onNodeWithText("two").performClick()
        rule.onNodeWithText(app.getString(R.string.bipe_room_selected_count, 2)).assertExists()

        val delete = app.getString(R.string.bipe_app_message_action_delete)
        rule.onNodeWithText(delete).performClick()
        rule.onNode(hasText(delete) and hasAnyAncestor(isDialog())).performClick()
        val deleted = app.getString(R.string.bipe_message_deleted_own)
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(deleted)).fetchSemanticsNodes().size == 2 }
        rule.onNodeWithText("bom dia").assertExists()
    }
}
