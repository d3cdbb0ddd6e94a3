/*
 * Launches MainActivity with an ACTION_SEND intent, after signing the app in and having a second
 * client create a group with it, then picks that group on the share screen and sends. A file
 * shared with text goes through the upload sheet as a file message whose caption is the text. Text
 * shared alone is sent as a trimmed message body. Both tests then read the room's latest event
 * from the other client and wait for the chat's composer to appear.
 */
package app.chat.ui2

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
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

/** Text or a file shared from another app (ACTION_SEND to MainActivity) goes to the chat picked on the share screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class ShareToChatTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    /** The user signs in; Zoe, on her own client, makes the group "Feira" with them; gives Zoe's client and the room. */
    private fun feira(app: BipeApplication, user: String) = runBlocking {
        app.matrixClient.login(DevAccount(user, "secret"))
        // A separate client on the same homeserver, logged in as the group's creator.
        val zoe = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("zoe", "secret", null, null) }
        val roomId = zoe.createRoom(CreateRoomParameters(name = "Feira", isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT, invite = listOf(user)))
        // single() needs exactly one account; joining here makes the app's user a member before
        // the activity starts.
        app.matrixClient.accounts.value.single().client.joinRoomById(roomId)
        zoe to roomId
    }

    @Test
    fun aSharedFileGoesToThePickedChatWithTheTextAsItsCaption() {
        val app: BipeApplication = ApplicationProvider.getApplicationContext()
        val (zoe, roomId) = feira(app, "@ivo:matrix.test.example")
        val file = java.io.File(app.cacheDir, "nota.txt").apply { writeText("lista de compras") }
        // Carries both a file stream and a text, so the share becomes a file with a caption rather
        // than a text message.
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, android.net.Uri.fromFile(file)).putExtra(Intent.EXTRA_TEXT, "a lista")
        // The share intent is the activity's launch intent, which opens the share screen instead
        // of the normal start.
        Robolectric.buildActivity(MainActivity::class.java, share).setup()
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Feira").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Feira").performClick()
        // The upload sheet shows the file with the text as its caption; its send button sends it.
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("upload-preview").fetchSemanticsNodes().isNotEmpty() }
        // Restricted to the send button inside a dialog, the upload sheet, so no other node with
        // the same description matches.
        rule.onNode(hasContentDescription(app.getString(R.string.bipe_app_timeline_send)) and hasAnyAncestor(isDialog())).performClick()
        // Once sent, the share closes and the chat opens.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_timeline_composer_placeholder)).fetchSemanticsNodes().isNotEmpty() }
        // Polls the other client until its latest event is a remote message, which means the
        // upload reached the server.
        rule.waitUntil(30_000) { (runBlocking { zoe.getRoom(roomId)!!.latestEvent() } as? LatestEventValue.Remote)?.content is TimelineItemContent.MsgLike }
        val latest = runBlocking { zoe.getRoom(roomId)!!.latestEvent() } as LatestEventValue.Remote
        // The cast to File requires the share to arrive as a file message, not as text or an
        // image.
        val sent = (((latest.content as TimelineItemContent.MsgLike).content.kind as MsgLikeKind.Message).content.msgType as org.gallarel.rustcomponents.sdk.MessageType.File).content
        // The file keeps its on-disk name, and the shared text becomes its caption.
        assertEquals("nota.txt" to "a lista", sent.filename to sent.caption)
    }

    @Test
    fun sharedTextLandsInThePickedChat() {
        val app: BipeApplication = ApplicationProvider.getApplicationContext()
        val (zoe, roomId) = feira(app, "@iva:matrix.test.example")
        // Leading and trailing spaces stay in the intent, so the check below can confirm that the
        // sent body is trimmed.
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "  olha isso ")
        Robolectric.buildActivity(MainActivity::class.java, share).setup()
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Feira").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Feira").performClick()
        // Text alone goes through the share screen's own send button, not the upload sheet.
        rule.waitUntil(30_000) { rule.onAllNodesWithContentDescription(app.getString(R.string.bipe_share_send)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription(app.getString(R.string.bipe_share_send)).performClick()

        fun latest() = runBlocking { zoe.getRoom(roomId)!!.latestEvent() } as? LatestEventValue.Remote
        rule.waitUntil(30_000) { latest()?.content is TimelineItemContent.MsgLike }
        val content = latest()!!.content as TimelineItemContent.MsgLike
        // The sender is the app's account, not the group's creator.
        assertEquals("@iva:matrix.test.example", latest()!!.sender)
        assertEquals("olha isso", (content.content.kind as MsgLikeKind.Message).content.body)
        // The share is done: the chat it went to opens.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_timeline_composer_placeholder)).fetchSemanticsNodes().isNotEmpty() }
    }
}
