package app.room

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.appearance.ProfileRepository
import app.chat3.ChatListContent
import app.chat3.JoinedGroup
import app.chat3.JoinMode
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.LatestEventValue
import org.gallarel.rustcomponents.sdk.MsgLikeKind
import org.gallarel.rustcomponents.sdk.TimelineItemContent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A group opens from the chat list, shows its message and sends one that the other member receives. */
@RunWith(RobolectricTestRunner::class)
class OpenRoomTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun aGroupOpensFromTheChatListShowsItsMessageAndSendsOne() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        val group = JoinedGroup(app)
        val session = group.session
        val store = group.store
        val media = ProfileRepository(session.client)
        ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            it.setContent {
                var open by remember { mutableStateOf<String?>(null) }
                open?.let { id -> RoomScreen(session, media, id, onBack = { open = null }) }
                    ?: ChatListContent(store, JoinMode.GRUPOS, media) { id -> open = id }
            }
        }
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Obra")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Obra").performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("bom dia")).fetchSemanticsNodes().isNotEmpty() }

        rule.onNode(hasSetTextAction()).performTextInput("tudo certo")
        rule.onNodeWithText(app.getString(R.string.bipe_app_timeline_send)).performClick()
        // Zoe's client reads the new message from the homeserver.
        fun latest() = runBlocking { group.zoe.getRoom(group.roomId)!!.latestEvent() } as? LatestEventValue.Remote
        rule.waitUntil(10_000) { latest()?.sender == group.wil.userId() }
        val content = latest()!!.content as TimelineItemContent.MsgLike
        assertEquals("tudo certo", (content.content.kind as MsgLikeKind.Message).content.body)
        store.close()
    }
}
