/*
 * Runs the whole app against the account server and a homeserver, with Zoe's client on the other
 * side. pickAPictureInObra joins a user to Zoe's group, optionally swipes to reply to a message
 * from Zoe, writes a small PNG and feeds it back through the intercepted file picker until the
 * upload preview shows. Each test then acts on the sheet, whether to send, describe, caption or
 * remove. Where something is sent, the test reads it through Zoe's client, either as the room's
 * latest event or as the raw event her notification client returns. Each test uses its own user
 * id.
 */
package app.actions

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import org.gallarel.rustcomponents.sdk.messageEventContentFromMarkdown
import androidx.test.core.app.ApplicationProvider
import app.notifications.TimelineDiffListener
import app.room.zoesGroupJoinedBy
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import java.io.File
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.EventOrTransactionId
import org.gallarel.rustcomponents.sdk.NotificationProcessSetup
import org.gallarel.rustcomponents.sdk.NotificationStatus
import org.gallarel.rustcomponents.sdk.TimelineDiff
import org.gallarel.rustcomponents.sdk.LatestEventValue
import org.gallarel.rustcomponents.sdk.MessageType
import org.gallarel.rustcomponents.sdk.MsgLikeKind
import org.gallarel.rustcomponents.sdk.TimelineItemContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.AccountServerRule

/** The room composer's "+" menu and its upload sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class, qualifiers = "w411dp-h891dp")
class UploadSheetTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    /**
     * A getter, so each use reads the application Robolectric made for the running test.
     */
    private val app: BipeApplication get() = ApplicationProvider.getApplicationContext()

    /** Opens the group "Obra" of Zoe's as [user] (replying to her message [replyTo], swiped, when given) and picks a picture from the "+" menu's file row; the upload sheet shows. */
    private fun pickAPictureInObra(user: String, replyTo: String? = null): Pair<org.gallarel.rustcomponents.sdk.Client, String> {
        // This gives Zoe's client and the id of her group "Obra", which [user] has joined.
        val (zoe, roomId) = app.zoesGroupJoinedBy(user)
        // Zoe sends the message before the activity starts, so it is in the timeline when the room
        // opens.
        if (replyTo != null) runBlocking { zoe.getRoom(roomId)!!.timeline().send(messageEventContentFromMarkdown(replyTo)) }
        // setup drives the activity to resumed; the activity is kept so its shadow can catch the
        // picker intent.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val groups = app.getString(R.string.bipe_tab_groups)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(groups).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(groups).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Obra").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Obra").performClick()
        if (replyTo != null) {
            rule.waitUntil(30_000) { rule.onAllNodesWithText(replyTo).fetchSemanticsNodes().isNotEmpty() }
            // A rightward swipe from the message's left edge, 400 px long, is what puts the
            // composer into reply mode for that message.
            rule.onNodeWithText(replyTo).performTouchInput { swipeRight(left, left + 400f) }
        }

        val photo = File(app.cacheDir, "obra.png")
        // An 8×8 bitmap saved as PNG gives the picker a real image file to return.
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        rule.waitUntil(30_000) { rule.onAllNodesWithText("+").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("+").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_attach_file)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_attach_file)).performClick()
        // No picker runs under Robolectric. The shadow records the started intent, and
        // receiveResult answers it with RESULT_OK and the file's uri as the data, as a picker
        // would.
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The upload-preview tag appears once the sheet shows the picked file.
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("upload-preview").fetchSemanticsNodes().isNotEmpty() }
        return zoe to roomId
    }

    /** A picture picked as a file from the "+" menu is previewed, described, captioned and sent to the group. */
    @Test
    fun aPickedPictureIsSentWithItsDescription() {
        val (zoe, roomId) = pickAPictureInObra("@anexo:matrix.test.example")
        // Clicking the description label brings up its text field.
        rule.onNodeWithText(app.getString(R.string.bipe_app_upload_description)).performClick()
        // Two nodes carry that description; the one that also has a set-text action is the
        // editable field.
        rule.waitUntil(30_000) { rule.onAllNodes(hasContentDescription(app.getString(R.string.bipe_app_upload_description)) and hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasContentDescription(app.getString(R.string.bipe_app_upload_description)) and hasSetTextAction()).performTextInput("the plan of the floor")
        rule.onNode(hasContentDescription(app.getString(R.string.bipe_app_upload_caption_placeholder)) and hasSetTextAction()).performTextInput("obra")
        // hasAnyAncestor(isDialog()) picks the sheet's send button, not the composer's send button
        // behind it.
        rule.waitUntil(30_000) { rule.onAllNodes(hasContentDescription(app.getString(R.string.bipe_app_timeline_send)) and hasAnyAncestor(isDialog())).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasContentDescription(app.getString(R.string.bipe_app_timeline_send)) and hasAnyAncestor(isDialog())).performClick()

        // Zoe's client reads the picture from the homeserver, with its caption; the description goes with it.
        fun latest() = ((runBlocking { zoe.getRoom(roomId)!!.latestEvent() } as? LatestEventValue.Remote)?.content as? TimelineItemContent.MsgLike)?.content?.kind
        rule.waitUntil(30_000) { latest() is MsgLikeKind.Message }
        val image = (latest() as MsgLikeKind.Message).content.msgType as MessageType.Image
        // The caption typed in the sheet reaches the image content.
        assertEquals("obra", image.content.caption)
        // Zoe's notification client reads the picture's event as the homeserver keeps it, its description with it.
        val timeline = runBlocking { zoe.getRoom(roomId)!!.timeline() }
        // An unlimited channel keeps every batch the listener passes until it is received.
        val updates = Channel<List<TimelineDiff>>(Channel.UNLIMITED)
        runBlocking { timeline.addListener(TimelineDiffListener(updates)) }
        // Only the first batch is read. Each diff in it is taken as an Append or a Reset, and any
        // other kind makes the cast throw.
        val items = runBlocking { updates.receive() }.flatMap { (it as? TimelineDiff.Append)?.values ?: (it as TimelineDiff.Reset).values }
        // The last item is taken to be the picture's event. Its id must already be a server event
        // id; a transaction id would fail the cast.
        val eventId = (items.last().asEvent()!!.eventOrTransactionId as EventOrTransactionId.EventId).eventId
        val event = runBlocking { zoe.notificationClient(NotificationProcessSetup.MultipleProcesses).getNotification(roomId, eventId) } as NotificationStatus.Event
        // A plain substring check: the raw JSON must hold, written without spaces, a content
        // object whose only member is the description.
        assertTrue(event.item.rawEvent.contains("\"content\":{\"chat.bipe.image_description\":\"the plan of the floor\"}"))
        // After sending, the sheet closes.
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("upload-preview").fetchSemanticsNodes().isEmpty() }
    }

    /** A picture picked while replying to a message is sent as the reply to it. */
    @Test
    fun aPicturePickedWhileReplyingIsSentAsTheReply() {
        val (zoe, roomId) = pickAPictureInObra("@resposta:matrix.test.example", replyTo = "a planta?")
        // Sent with no description or caption; the reply was set by the swipe in the helper.
        rule.onNode(hasContentDescription(app.getString(R.string.bipe_app_timeline_send)) and hasAnyAncestor(isDialog())).performClick()
        fun latest() = ((runBlocking { zoe.getRoom(roomId)!!.latestEvent() } as? LatestEventValue.Remote)?.content as? TimelineItemContent.MsgLike)?.content
        rule.waitUntil(30_000) { (latest()?.kind as? MsgLikeKind.Message)?.content?.msgType is MessageType.Image }
        // The image arrives at Zoe's client as a reply, with inReplyTo set.
        assertTrue(latest()!!.inReplyTo != null)
    }

    /** A sheet given up while replying gives the reply back: the next text goes out as the reply. */
    @Test
    fun aCancelledSheetKeepsTheReply() {
        val (zoe, roomId) = pickAPictureInObra("@desiste:matrix.test.example", replyTo = "e o telhado?")
        // With one file picked, Remove empties the sheet, and the wait below sees it close.
        rule.onNodeWithText("Remove").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("upload-preview").fetchSemanticsNodes().isEmpty() }
        // Once the sheet is gone, the composer field is the only node with a set-text action, so
        // onNode finds exactly one.
        rule.onNode(hasSetTextAction()).performTextInput("amanhã")
        // Here the send button is matched by its text, which shows once the composer holds text.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_timeline_send)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_timeline_send)).performClick()
        fun latest() = ((runBlocking { zoe.getRoom(roomId)!!.latestEvent() } as? LatestEventValue.Remote)?.content as? TimelineItemContent.MsgLike)?.content
        // The wait ends only when Zoe's client sees the text "amanhã" as the latest message.
        rule.waitUntil(30_000) { ((latest()?.kind as? MsgLikeKind.Message)?.content?.msgType as? MessageType.Text)?.content?.body == "amanhã" }
        assertTrue(latest()!!.inReplyTo != null)
    }

    /** The sheet's Remove takes the picked file out; with none left, the sheet closes and nothing is sent. */
    @Test
    fun aPickedPictureIsRemovedFromTheSheet() {
        pickAPictureInObra("@retira:matrix.test.example")
        rule.onNodeWithText("Remove").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("upload-preview").fetchSemanticsNodes().isEmpty() }
    }
}
