/*
 * Exercises the room screen composable on its own, hosted in a plain ComponentActivity on a 400 by
 * 900 dp screen, against a group that JoinedGroup prepares. Every test calls openGroup first. It
 * registers the activity, builds the group, sends the requested messages, optionally creates a
 * second chat, and runs any extra setup. It then sets RoomScreen as the content and waits for the
 * newest text. Each test then drives gestures, menus and dialogs through the compose rule.
 * Outcomes are checked on screen or through the SDK, the intents the activity starts, or the
 * content resolver's recorded writes. The group field carries the session, the room id and the
 * other clients from openGroup to those checks.
 */
package app.timeline

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyPress
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.appearance.ProfileRepository
import app.chat3.JoinedGroup
import app.room.RoomScreen
import chat.bipe.app.R
import java.io.File
import androidx.compose.ui.test.click
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import java.time.Duration
import org.gallarel.rustcomponents.sdk.AudioInfo
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.ImageInfo
import org.gallarel.rustcomponents.sdk.LatestEventValue
import org.gallarel.rustcomponents.sdk.ReceiptType
import org.gallarel.rustcomponents.sdk.MsgLikeKind
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.gallarel.rustcomponents.sdk.TimelineItemContent
import org.gallarel.rustcomponents.sdk.UploadParameters
import org.gallarel.rustcomponents.sdk.UploadSource
import org.gallarel.rustcomponents.sdk.messageEventContentFromMarkdown
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInputDevice
import org.robolectric.shadows.ShadowInputEvent
import org.robolectric.annotation.Config

/** What the room screen does with messages (several selected and deleted together: RoomFactsTest, from the home): one forwarded, one pinned, one reacted to, one read, a reply's quote tapped, a picked file sent, a picture opened. */
@Config(qualifiers = "w400dp-h900dp")
@RunWith(RobolectricTestRunner::class)
class RoomScreenActionsTest {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * No application class is configured here, and the screen is set directly, so no home screen
     * takes part.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Assigned by openGroup, so any test must call that before reading it.
     */
    private lateinit var group: JoinedGroup

    /** Wil's group, where Zoe said "bom dia", open in his room screen (showing [shows]) after he wrote [messages] (and made [otherChat]) and [then] ran. */
    private fun openGroup(vararg messages: String, otherChat: String? = null, shows: String = messages.lastOrNull() ?: "bom dia", then: suspend JoinedGroup.() -> Unit = {}): ComponentActivity {
        // Robolectric's package manager must know an activity before ActivityScenario can launch
        // it, so ComponentActivity is registered first.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        group = JoinedGroup(app)
        val session = group.session
        val roomId = group.roomId
        runBlocking {
            // Messages go out in list order, so the last one is the newest, which is also shows'
            // default.
            session.client.getRoom(roomId)!!.timeline().run { messages.forEach { send(messageEventContentFromMarkdown(it)) } }
            // The extra chat is created from group.wil, giving the forward test a second room to
            // pick.
            otherChat?.let { name -> group.wil.createRoom(CreateRoomParameters(name = name, isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT)) }
            // then runs with the group as receiver, after the messages and the other chat, and
            // before the screen opens.
            group.then()
        }
        lateinit var activity: ComponentActivity
        // onActivity runs its block on the main thread before returning, so activity is assigned
        // before the wait below.
        ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            activity = it
            it.setContent { RoomScreen(session, ProfileRepository(session.client), roomId, {}) }
        }
        // The room opens at its newest message.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(shows)).fetchSemanticsNodes().isNotEmpty() }
        return activity
    }

    /** A hardware keyboard's Enter sends the composer's text (ShortcutKeyHandler). */
    @Test
    fun aKeyboardsEnterSendsTheMessage() {
        openGroup()
        rule.onNode(hasSetTextAction()).performTextInput("pelo teclado")
        // A key-down Enter event. Its shadow then gives it a named input device, so it reads as
        // coming from a keyboard rather than from no device.
        val enter = android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER)
        Shadow.extract<ShadowInputEvent>(enter).setDevice(ShadowInputDevice.makeInputDeviceNamed("teclado"))
        // The platform event is wrapped in Compose's KeyEvent and delivered to the focused
        // composer.
        rule.onNode(hasSetTextAction()).performKeyPress(androidx.compose.ui.input.key.KeyEvent(enter))
        // The text must appear outside the composer, that is, as a sent message.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("pelo teclado") and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aPickedFileIsSentToTheRoom() {
        // The returned activity is needed to read and answer the picker it starts.
        val activity = openGroup()
        val file = File(app.cacheDir, "plan.txt").apply { writeText("floor plan") }
        rule.onNodeWithText("+").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_attach_file)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_attach_file)).performClick()
        // No picker ever shows. Robolectric records the started activity, and the test answers it
        // with RESULT_OK and the file's Uri.
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The upload sheet shows the file; its send button sends it.
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("upload-preview").fetchSemanticsNodes().isNotEmpty() }
        // Send is matched by content description inside the dialog, so the composer's own send is
        // not hit.
        rule.onNode(hasContentDescription(app.getString(R.string.bipe_app_timeline_send)) and hasAnyAncestor(isDialog())).performClick()
        // The file name outside the dialog marks the file as sent into the timeline.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("plan.txt") and !hasAnyAncestor(isDialog())).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aSelectedMessageIsForwardedToAnotherChat() {
        // otherChat makes Casa exist before the screen opens, so it is offered as a forward
        // target.
        openGroup("one", otherChat = "Casa")
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("one")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("one").performTouchInput { longClick() }
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_select_action)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_select_action)).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_room_forward)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_room_forward)).performClick()
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("Casa")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Casa").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithContentDescription(app.getString(R.string.bipe_room_forward)).fetchSemanticsNodes().isNotEmpty() }
        // After Casa is picked, the button described as forward confirms the send.
        rule.onNodeWithContentDescription(app.getString(R.string.bipe_room_forward)).performClick()
        // single fails if no room, or more than one, is named Casa.
        val casa = runBlocking { group.wil.rooms() }.single { it.displayName() == "Casa" }
        // Unwraps Casa's latest event down to its message kind. Any step of another type yields
        // null, so the wait below keeps polling.
        fun latest() = ((runBlocking { casa.latestEvent() } as? LatestEventValue.Remote)?.content as? TimelineItemContent.MsgLike)?.content?.kind
        rule.waitUntil(30_000) { (latest() as? MsgLikeKind.Message)?.content?.body == "one" }
    }

    @Test
    fun aTapOnARepliesQuoteScrollsBackToItsMessage() {
        // Forty more messages follow "one", so it starts out of view and the list must be scrolled
        // to reach it.
        openGroup("one", *Array(40) { "more $it" })
        val room = runBlocking { group.session.client.getRoom(group.roomId)!! }
        fun latest() = ((runBlocking { room.latestEvent() } as? LatestEventValue.Remote)?.content as? TimelineItemContent.MsgLike)?.content?.kind
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("one"))
        rule.onNodeWithText("one").performTouchInput { longClick() }
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_message_action_reply)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_message_action_reply)).performClick()
        rule.waitUntil(30_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction()).performTextInput("two")
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_timeline_send)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_timeline_send)).performClick()
        // The reply must be the room's latest event before the list is moved.
        rule.waitUntil(30_000) { (latest() as? MsgLikeKind.Message)?.content?.body == "two" }
        rule.waitForIdle()
        // Index 0 is the newest end, where the reply's quote shows. The next assertion checks that
        // "one" is no longer composed there.
        rule.onNode(hasScrollAction()).performScrollToIndex(0)
        val quote = hasText(": one", substring = true)
        rule.waitUntil(30_000) { rule.onAllNodes(quote).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("one").assertDoesNotExist()
        // Tapping the quote must scroll the list back until "one" is composed again.
        rule.onNode(quote).performClick()
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("one")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aMessageSwipedToTheRightIsRepliedTo() {
        openGroup("one")
        val room = runBlocking { group.session.client.getRoom(group.roomId)!! }
        fun latest() = ((runBlocking { room.latestEvent() } as? LatestEventValue.Remote)?.content as? TimelineItemContent.MsgLike)?.content
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("one")).fetchSemanticsNodes().isNotEmpty() }
        // The swipe runs from the node's left edge 400 px to the right and arms a reply without
        // opening any menu.
        rule.onNodeWithText("one").performTouchInput { swipeRight(left, left + 400f) }
        rule.onNode(hasSetTextAction()).performTextInput("two")
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_timeline_send)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_timeline_send)).performClick()
        // Both the body and a non-null inReplyTo are required, so a plain send of two would not
        // pass.
        rule.waitUntil(30_000) { latest()?.let { (it.kind as? MsgLikeKind.Message)?.content?.body == "two" && it.inReplyTo != null } == true }
    }

    @Test
    fun anInviteLinkInAMessageOpensInTheAppAndAnotherInAViewer() {
        val invite = "https://chatapp.example/convite/ABCD-EFGH-2345"
        // The invite is the last message, so openGroup waits for it by default.
        val activity = openGroup("https://example.org/obra", invite)
        // The link text is clicked in the unmerged tree, where it is its own node.
        rule.onNodeWithText(invite, useUnmergedTree = true).performClick()
        // Robolectric records started activities instead of running them, and this call takes the
        // next one.
        val opened = shadowOf(activity).nextStartedActivity
        // The invite is routed to the app's MainActivity with the link as its data.
        assertEquals(chat.bipe.app.MainActivity::class.java.name, opened.component?.className)
        assertEquals(Uri.parse(invite), opened.data)
        rule.onNodeWithText("https://example.org/obra", useUnmergedTree = true).performClick()
        val viewed = shadowOf(activity).nextStartedActivity
        // The ordinary link's intent names no component, only the Uri. Both values are compared as
        // one pair.
        assertEquals(null to Uri.parse("https://example.org/obra"), viewed.component to viewed.data)
    }

    @Test
    fun aVoiceMessagesWaveformSeeksWhereItIsTappedAndItsSpeedSteps() {
        openGroup("one")
        // The clip holds 64 zero bytes. AudioInfo declares 4 seconds and 64 bytes, and the four
        // floats are the waveform samples sent with it.
        val clip = File(app.cacheDir, "voz.ogg").apply { writeBytes(ByteArray(64)) }
        runBlocking {
            group.session.client.getRoom(group.roomId)!!.timeline()
                .sendVoiceMessage(UploadParameters(UploadSource.File(clip.path), null, null, null, null, null), AudioInfo(Duration.ofSeconds(4), 64u, "audio/ogg"), listOf(0.2f, 0.9f, 0.5f, 1f))
        }
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("voice-waveform", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        val waveform = rule.onNodeWithTag("voice-waveform", useUnmergedTree = true)
        // The tap lands at three quarters of the waveform's width, halfway down.
        waveform.performTouchInput { click(Offset(width * 0.75f, centerY)) }
        // The reported progress must fall between 0.7 and 0.8, which allows some slack around the
        // tapped 0.75.
        rule.waitUntil(30_000) { waveform.fetchSemanticsNode().config[SemanticsProperties.ProgressBarRangeInfo].current in 0.7f..0.8f }
        // Its speed steps on a tap (VoicePlayer.cycleSpeed), here from 1× to 1.5×.
        rule.onNodeWithText(app.getString(R.string.bipe_voice_speed, "1")).performClick()
        // 1.5 is formatted with the default locale's NumberFormat, so the expected label uses that
        // locale's decimal separator.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_voice_speed, java.text.NumberFormat.getNumberInstance().format(1.5))).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aMemberPickedAfterAnAtIsMentioned() {
        openGroup("one")
        rule.onNode(hasSetTextAction()).performTextInput("olá @zo")
        // "@zo" must narrow the suggestions to a single member, so the wait requires exactly one.
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("mention-suggestion").fetchSemanticsNodes().size == 1 }
        rule.onNodeWithTag("mention-suggestion").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_timeline_send)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_timeline_send)).performClick()
        val zoesRoom = runBlocking { group.zoe.getRoom(group.roomId)!! }
        // The mention is checked from Zoe's side: her room counts one unread mention once the
        // message arrives.
        rule.waitUntil(30_000) { runBlocking { zoesRoom.roomInfo() }.numUnreadMentions == 1UL }
    }

    @Test
    fun aReplyToAMessageBeyondTheLoadedOnesShowsItsQuoteOnceFetched() {
        // Zoe replies to "one", which a hundred later messages push out of what the room first holds.
        openGroup("one", shows = "two") {
            val wils = session.client.getRoom(roomId)!!.timeline()
            // "one" is still the newest event here, so its id is captured before the hundred
            // messages follow.
            val one = wils.latestEventId()!!
            repeat(100) { wils.send(messageEventContentFromMarkdown("more $it")) }
            // Zoe's reply names that event id. shows = "two" makes openGroup wait for the reply
            // rather than the last of the hundred.
            zoe.getRoom(roomId)!!.timeline().sendReply(messageEventContentFromMarkdown("two"), one)
        }
        // The quote text can only appear after the screen has fetched the replied-to message's
        // content.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(": one", substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aPinnedMessageShowsInTheBanner() {
        openGroup("one")
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("one")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("one").performTouchInput { longClick() }
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_pin_action)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_pin_action)).performClick()
        // The banner is found by its formatted text, built from the same resource and arguments.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(app.getString(R.string.bipe_room_pinned, 1, 1))).fetchSemanticsNodes().isNotEmpty() }
        // The pinned line names the sender with the resource for oneself, followed by the message
        // body.
        rule.onNodeWithText(app.getString(R.string.bipe_you) + ": one").assertExists()
    }

    @Test
    fun aTappedPictureOpensInTheViewerAndIsSavedToTheGallery() {
        openGroup()
        val file = File(app.cacheDir, "photo.png")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val info = ImageInfo(8u, 8u, "image/png", file.length().toULong(), null, null, null, false)
        runBlocking { group.session.client.getRoom(group.roomId)!!.timeline().sendImage(UploadParameters(UploadSource.File(file.path), null, null, null, null, null), null, info) }
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("timeline-media", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("timeline-media", useUnmergedTree = true).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("media-viewer").fetchSemanticsNodes().isNotEmpty() }

        // Saved to the gallery: in the app's folder of Pictures, shown once the copy is done.
        val gallery = shadowOf(app.contentResolver)
        val copy = java.io.ByteArrayOutputStream()
        // Bytes written to this media Uri land in the buffer, which the last assertion compares
        // with the file's size.
        gallery.registerOutputStream(Uri.parse("content://media/external_primary/images/media/1"), copy)
        rule.onNodeWithContentDescription(app.getString(R.string.bipe_app_save)).performClick()
        // An update setting is_pending to 0 marks the copy as done, so the checks below wait for
        // it.
        rule.waitUntil(30_000) { gallery.updateStatements.any { it.contentValues.getAsInteger("is_pending") == 0 } }
        // single fails unless exactly one row was inserted.
        val saved = gallery.insertStatements.single().contentValues
        assertEquals("photo.png", saved.getAsString("_display_name"))
        // The row goes into the app's folder under Pictures.
        assertEquals("Pictures/Bipe", saved.getAsString("relative_path"))
        assertEquals(file.length().toInt(), copy.size())
    }

    @Test
    fun aQuickReactionShowsUnderTheMessage() {
        openGroup("one")
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("one")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("one").performTouchInput { longClick() }
        // The thumbs-up is a quick reaction offered by the long-press menu.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("👍").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("👍").performClick()
        // A reaction shows as its emoji followed by the count.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("👍 1")).fetchSemanticsNodes().isNotEmpty() }
        // A tap on the reaction takes it back.
        rule.onNodeWithText("👍 1", useUnmergedTree = true).performClick()
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("👍 1")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aMessageReadByAnotherMemberSaysWhoReadIt() {
        openGroup("one")
        // The sent label shows first, before anyone has read the message.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(app.getString(R.string.bipe_receipt_sent))).fetchSemanticsNodes().isNotEmpty() }
        // Zoe's client sends a read receipt for the room.
        runBlocking { group.zoe.getRoom(group.roomId)!!.markAsRead(ReceiptType.READ) }
        // The label then names the reader as @zoe.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(app.getString(R.string.bipe_receipt_read, "@zoe"))).fetchSemanticsNodes().isNotEmpty() }
        // Its tap lists who read it.
        rule.onNode(hasText(app.getString(R.string.bipe_receipt_read, "@zoe"))).performClick()
        // The reader list opened by the tap names @zoe.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("@zoe")).fetchSemanticsNodes().isNotEmpty() }
    }
}
