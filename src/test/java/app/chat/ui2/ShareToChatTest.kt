package app.chat.ui2

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.matrix.DevAccount
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.LatestEventValue
import org.gallarel.rustcomponents.sdk.MsgLikeKind
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.gallarel.rustcomponents.sdk.TimelineItemContent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule

/** Text shared from another app (ACTION_SEND to MainActivity) goes to the chat picked on the share screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class ShareToChatTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    @Test
    fun sharedTextLandsInThePickedChat() {
        val app: BipeApplication = ApplicationProvider.getApplicationContext()
        val (zoe, roomId) = runBlocking {
            app.matrixClient.login(DevAccount("@iva:matrix.test.example", "secret"))
            val zoe = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("zoe", "secret", null, null) }
            val roomId = zoe.createRoom(CreateRoomParameters(name = "Feira", isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT, invite = listOf("@iva:matrix.test.example")))
            app.matrixClient.accounts.value.single().client.joinRoomById(roomId)
            zoe to roomId
        }
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "  olha isso ")
        Robolectric.buildActivity(MainActivity::class.java, share).setup()
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Feira").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Feira").performClick()
        rule.onNodeWithContentDescription(app.getString(R.string.bipe_share_send)).performClick()

        fun latest() = runBlocking { zoe.getRoom(roomId)!!.latestEvent() } as? LatestEventValue.Remote
        rule.waitUntil(10_000) { latest()?.sender == "@iva:matrix.test.example" }
        val content = latest()!!.content as TimelineItemContent.MsgLike
        assertEquals("olha isso", (content.content.kind as MsgLikeKind.Message).content.body)
        // The share is done: the chat it went to opens.
        rule.waitUntil(10_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_timeline_send)).fetchSemanticsNodes().isNotEmpty() }
    }
}
