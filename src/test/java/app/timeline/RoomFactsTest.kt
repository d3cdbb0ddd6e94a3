/*
 * Checks, on a 411 by 891 dp Robolectric screen, what a group's power levels and the user's own
 * messages allow in the room screen. Each test has Zoe's client set up a group joined by a named
 * user and sends messages or changes power levels through the SDK. It then opens the group from
 * the home screen and drives long presses, menus and dialogs. The two moderator tests raise the
 * user to power level 50, one before the room opens and one while it is open. Another test sends,
 * edits, selects and deletes the user's own messages, and the last two cover copying and pictures.
 * Every wait allows 30 seconds, because timeline updates arrive asynchronously.
 */
package app.timeline

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeRight
import androidx.test.core.app.ApplicationProvider
import app.room.openGroupFromTheHome
import app.room.zoesGroupJoinedBy
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.UserPowerLevelUpdate
import org.gallarel.rustcomponents.sdk.messageEventContentFromMarkdown
import androidx.compose.ui.semantics.SemanticsProperties
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule

/** The room's facts that its loads fill: a moderator's power levels (EventCollector.collect) let them delete another member's message, which then offers nothing; one's own messages, selected, are deleted together, and one edited leaves no draft, sent or left open. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class, qualifiers = "w411dp-h891dp")
class RoomFactsTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    /**
     * Read fresh on each use from the running test's application context.
     */
    private val app: BipeApplication get() = ApplicationProvider.getApplicationContext()

    /**
     * Zoe makes the user a moderator before the room opens, so the first menu already offers a
     * working Delete. The dialog is cancelled once, then confirmed on a second try.
     */
    @Test
    fun aModeratorDeletesAnotherMembersMessage() {
        val user = "@ivo:matrix.test.example"
        val (zoe, roomId) = app.zoesGroupJoinedBy(user, "Moderada")
        runBlocking {
            val room = zoe.getRoom(roomId)!!
            // Level 50 is granted before Zoe's message is sent, so the power levels are already in
            // place when the timeline shows it.
            room.updatePowerLevelsForUsers(listOf(UserPowerLevelUpdate(user, 50)))
            room.timeline().send(messageEventContentFromMarkdown("bom dia"))
        }
        rule.openGroupFromTheHome(app, "Moderada")
        rule.waitUntil(30_000) { rule.onAllNodesWithText("bom dia").fetchSemanticsNodes().isNotEmpty() }

        rule.onNodeWithText("bom dia").performTouchInput { longClick() }
        // The label comes from resources, so the lookup matches whatever text the menu shows for
        // the run's locale.
        val delete = app.getString(R.string.bipe_app_message_action_delete)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(delete).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(delete).performClick()
        // The dialog's text and Cancel (DeleteSelectionDialogs kinds 0 and 1): cancelled, the message stays.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_room_delete_confirm)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_room_delete_confirm)).assertExists()
        rule.onNodeWithText(app.getString(R.string.bipe_app_cancel)).performClick()
        // Zero dialogs means Cancel closed it without deleting. The long press below starts the
        // whole flow again.
        rule.waitUntil(30_000) { rule.onAllNodes(isDialog()).fetchSemanticsNodes().size == 0 }
        rule.onAllNodes(isDialog()).assertCountEquals(0)
        rule.onNodeWithText("bom dia").performTouchInput { longClick() }
        rule.waitUntil(30_000) { rule.onAllNodesWithText(delete).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(delete).performClick()
        // The menu item and the dialog button share the Delete label, so the match is narrowed to
        // the one inside a dialog.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(delete) and hasAnyAncestor(isDialog())).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText(delete) and hasAnyAncestor(isDialog())).performClick()
        // This is the placeholder shown for a message deleted from another member. The selection
        // test below uses the own-message placeholder instead.
        val deleted = app.getString(R.string.bipe_message_deleted)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(deleted).fetchSemanticsNodes().isNotEmpty() }
        // Deleted, it offers nothing that needs its content: its long press opens no menu (no Copy of the placeholder, no Reply).
        rule.onNodeWithText(deleted).performTouchInput { longClick() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_copy)).assertDoesNotExist()
        rule.onNodeWithText(app.getString(R.string.bipe_app_message_action_reply)).assertDoesNotExist()
    }

    /** A member made moderator while the room is open may delete at once: each timeline batch reads the facts again (RoomRefreshJob kind 0). */
    @Test
    fun aMemberMadeModeratorWhileTheRoomIsOpenDeletesAnothersMessage() {
        val user = "@lia:matrix.test.example"
        val (zoe, roomId) = app.zoesGroupJoinedBy(user, "Promovida")
        val room = zoe.getRoom(roomId)!!
        // Zoe's message goes out before the room opens and before the promotion, so it is first
        // shown while the user is an ordinary member.
        runBlocking { room.timeline().send(messageEventContentFromMarkdown("boa tarde")) }
        rule.openGroupFromTheHome(app, "Promovida")
        rule.waitUntil(30_000) { rule.onAllNodesWithText("boa tarde").fetchSemanticsNodes().isNotEmpty() }
        runBlocking {
            // The promotion happens with the room open. The message after it gives the open
            // timeline a new batch, which reads the room's facts again.
            room.updatePowerLevelsForUsers(listOf(UserPowerLevelUpdate(user, 50)))
            room.timeline().send(messageEventContentFromMarkdown("parabéns"))
        }
        // Seeing this message means the batch sent after the power change has reached the screen.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("parabéns").fetchSemanticsNodes().isNotEmpty() }
        // The menu's Delete asks to confirm once the member may delete (before, it only says it can't).
        val delete = app.getString(R.string.bipe_app_message_action_delete)
        val confirm = app.getString(R.string.bipe_room_delete_confirm)
        // The whole menu sequence repeats inside the outer wait. Each pass long-presses, taps
        // Delete and succeeds only once the confirmation text shows. Earlier passes may still
        // treat the user as unable to delete and show no confirmation.
        rule.waitUntil(30_000) {
            rule.onNodeWithText("boa tarde").performTouchInput { longClick() }
            rule.waitUntil(30_000) { rule.onAllNodesWithText(delete).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText(delete).performClick()
            rule.onAllNodesWithText(confirm).fetchSemanticsNodes().isNotEmpty()
        }
    }

    /** Two of one's own messages (the second edited), selected from the home's group, are deleted together once the dialog's Delete (DeleteConfirmDialogContent) confirms; its Cancel first ends the selection. */
    @Test
    fun twoSelectedMessagesAreDeletedTogether() {
        // Here the user sends its own two messages through the composer, so both can later be
        // selected and deleted as their own.
        val (zoe, roomId) = app.zoesGroupJoinedBy("@selma:matrix.test.example", "Seleção")
        runBlocking { zoe.getRoom(roomId)!!.timeline().send(messageEventContentFromMarkdown("bom dia")) }
        rule.openGroupFromTheHome(app, "Seleção")
        rule.waitUntil(30_000) { rule.onAllNodesWithText("bom dia").fetchSemanticsNodes().isNotEmpty() }
        for (text in listOf("primeira", "segunda")) {
            rule.onNode(hasSetTextAction()).performTextInput(text)
            rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_timeline_send)).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText(app.getString(R.string.bipe_app_timeline_send)).performClick()
            // A node with the text but no set-text action is the sent bubble. This keeps it apart
            // from the composer while the composer still holds the same text.
            rule.waitUntil(30_000) { rule.onAllNodes(hasText(text) and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        }
        // The second, edited, leaves no draft, whether the edit is left open or sent: the group, left and opened again, shows an empty composer.
        fun edit() {
            // Edit loads the message into the composer, which is cleared and refilled with 2ª
            // without sending.
            rule.onNodeWithText("segunda").performTouchInput { longClick() }
            rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_message_action_edit)).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText(app.getString(R.string.bipe_app_message_action_edit)).performClick()
            rule.waitUntil(30_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
            rule.onNode(hasSetTextAction()).performTextClearance()
            rule.onNode(hasSetTextAction()).performTextInput("2ª")
        }
        // Leaves the room with Back, waits for the groups tab and opens the group again. It then
        // checks that the timeline shows the given text while the composer is empty.
        fun reopenedWith(shown: String) {
            androidx.test.espresso.Espresso.pressBack()
            rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_tab_groups)).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("Seleção").performClick()
            rule.waitUntil(30_000) { rule.onAllNodes(hasText(shown) and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
            // An empty EditableText on the only text field shows that no draft was restored for
            // the room.
            assertEquals("", rule.onNode(hasSetTextAction()).fetchSemanticsNode().config[SemanticsProperties.EditableText].text)
        }
        edit()
        // First pass: the edit is left unsent, so the message still reads segunda after reopening.
        reopenedWith("segunda")
        edit()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_timeline_send)).fetchSemanticsNodes().isNotEmpty() }
        // Second pass: the edit is sent, so the bubble reads 2ª, and the composer must again be
        // empty after reopening.
        rule.onNodeWithText(app.getString(R.string.bipe_app_timeline_send)).performClick()
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("2ª") and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        reopenedWith("2ª")

        rule.onNodeWithText("primeira").performTouchInput { longClick() }
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_select_action)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_select_action)).performClick()
        // Each row has its check box while messages are selected (SelectableMemberRow).
        rule.waitUntil(30_000) { rule.onAllNodes(isOn()).fetchSemanticsNodes().size == 1 }
        rule.onAllNodes(isOn()).assertCountEquals(1)
        // While selecting, a tap on another message adds it to the selection, and the counter then
        // reads 2.
        rule.onNodeWithText("2ª").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_room_selected_count, 2)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_room_selected_count, 2)).assertExists()
        rule.onAllNodes(isOn()).assertCountEquals(2)

        val delete = app.getString(R.string.bipe_app_message_action_delete)
        // This Delete belongs to the selection, and it opens the dialog that states how many
        // messages will go.
        rule.onNodeWithText(delete).performClick()
        // The selection's dialog says how many; its Cancel (DeleteSelectionDialogs kind 2) ends the selection.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_room_delete_selection_confirm, 2)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_room_delete_selection_confirm, 2)).assertExists()
        rule.onNodeWithText(app.getString(R.string.bipe_app_cancel)).performClick()
        // Cancel in this dialog clears the whole selection, so no node stays on. The selection
        // then has to be started again, from primeira.
        rule.waitUntil(30_000) { rule.onAllNodes(isOn()).fetchSemanticsNodes().size == 0 }
        rule.onAllNodes(isOn()).assertCountEquals(0)
        rule.onNodeWithText("primeira").performTouchInput { longClick() }
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_select_action)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_select_action)).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText("2ª").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("2ª").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(delete).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(delete).performClick()
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(delete) and hasAnyAncestor(isDialog())).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText(delete) and hasAnyAncestor(isDialog())).performClick()
        // The own-message placeholder differs from the one shown for another member's deleted
        // message.
        val deleted = app.getString(R.string.bipe_message_deleted_own)
        // Exactly two placeholders are expected, one for each selected message.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(deleted).fetchSemanticsNodes().size == 2 }
    }

    /** A message's menu (the first commit's MessageMenuItems) copies its text. */
    @Test
    fun aMessagesMenuCopiesItsText() {
        val (zoe, roomId) = app.zoesGroupJoinedBy("@cora:matrix.test.example", "Cópia")
        runBlocking { zoe.getRoom(roomId)!!.timeline().send(messageEventContentFromMarkdown("bom dia")) }
        rule.openGroupFromTheHome(app, "Cópia")
        rule.waitUntil(30_000) { rule.onAllNodesWithText("bom dia").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("bom dia").performTouchInput { longClick() }
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_copy)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_copy)).performClick()
        // The platform clipboard is read back, and its first item's text must equal the message
        // body exactly.
        val clipboard = app.getSystemService(android.content.ClipboardManager::class.java)!!
        // primaryClip is null until something is copied, so the safe calls keep the poll false
        // until then.
        rule.waitUntil(30_000) { clipboard.primaryClip?.getItemAt(0)?.text?.toString() == "bom dia" }
    }

    /**
     * A long press on a picture opens its message's menu, whose Reply quotes its caption as the sent reply's bubble does; its tap
     * opens the viewer, whose pages swipe to the room's other picture, whose caption its overlay (the first commit's MediaViewerOverlay) shows.
     */
    @Test
    fun aPicturesLongPressRepliesQuotingItsCaptionAndTheViewerSwipesToTheOther() {
        val (zoe, roomId) = app.zoesGroupJoinedBy("@davi:matrix.test.example", "Álbum")
        val file = java.io.File(app.cacheDir, "album.png")
        // An 8 by 8 PNG written to the cache directory is uploaded twice, once per caption.
        file.outputStream().use { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        // Width, height, mime type and size describe the file just written.
        val info = org.gallarel.rustcomponents.sdk.ImageInfo(8u, 8u, "image/png", file.length().toULong(), null, null, null, false)
        runBlocking {
            for (caption in listOf("praia", "serra")) {
                // The caption goes in as the upload's second parameter, so each picture carries
                // its own.
                val upload = org.gallarel.rustcomponents.sdk.UploadParameters(org.gallarel.rustcomponents.sdk.UploadSource.File(file.path), caption, null, null, null, null)
                zoe.getRoom(roomId)!!.timeline().sendImage(upload, null, info)
            }
        }
        rule.openGroupFromTheHome(app, "Álbum")
        val media = androidx.compose.ui.test.hasTestTag("timeline-media")
        // The tag is looked up in the unmerged tree, where the tagged child is its own node. A
        // count of two means both pictures rendered.
        rule.waitUntil(30_000) { rule.onAllNodes(media, useUnmergedTree = true).fetchSemanticsNodes().size == 2 }
        // The first match is long-pressed without assuming which caption it has, so the quote
        // check accepts either one.
        rule.onAllNodes(media, useUnmergedTree = true)[0].performTouchInput { longClick() }
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_message_action_reply)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_message_action_reply)).performClick()
        // A reply's quote shows a colon followed by the caption, so either caption satisfies the
        // wait.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(": praia", substring = true) or hasText(": serra", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        val viewer = androidx.compose.ui.test.hasTestTag("media-viewer")
        // Another member's picture shows at a first tap, and opens in the viewer at the next.
        rule.waitUntil(30_000) {
            // Taps repeat inside the wait. The first tap on another member's picture shows it, and
            // a later tap opens the viewer.
            rule.onAllNodes(media, useUnmergedTree = true)[0].performClick()
            rule.onAllNodes(viewer).fetchSemanticsNodes().isNotEmpty()
        }
        // True when the caption shows inside the viewer node.
        fun inViewer(caption: String) = rule.onAllNodes(hasText(caption) and hasAnyAncestor(viewer)).fetchSemanticsNodes().isNotEmpty()
        rule.waitUntil(30_000) { inViewer("serra") || inViewer("praia") }
        // The pages run in the timeline's order, the older picture before the newer.
        val (shown, other) = if (inViewer("serra")) "serra" to "praia" else "praia" to "serra"
        rule.onNode(viewer).performTouchInput { if (shown == "serra") swipeRight() else swipeLeft() }
        // The swipe passes once the other caption shows in the viewer.
        rule.waitUntil(30_000) { inViewer(other) }
    }
}
