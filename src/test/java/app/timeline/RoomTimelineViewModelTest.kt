/*
 * Drives RoomTimelineViewModel against a test homeserver under Robolectric, so that waits on the
 * main looper can run. signIn logs in, finishes the sync service and wraps the results in an
 * AccountSession. newRoom creates an unencrypted private room, and open builds the view model and
 * blocks until its timeline is set. Each test acts through the view model, then waits with
 * awaitOnMainLooper on timelineRowsState, timelineUiState or pinnedEventIds, because those update
 * asynchronously from the SDK's timeline.
 */
package app.timeline

import androidx.test.core.app.ApplicationProvider
import app.awaitOnMainLooper
import app.matrix.AccountSession
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RoomTimelineViewModelTest {
    /**
     * Blocks the test thread on the suspending login and sync calls. Every account uses the same
     * password, and the session carries the client's own user id.
     */
    private fun signIn(name: String) = runBlocking {
        val client = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login(name, "secret", null, null) }
        AccountSession(client, client.syncService().finish(), client.userId())
    }

    /**
     * Returns the new room's id, which open and getRoom take.
     */
    private fun newRoom(session: AccountSession, name: String) = runBlocking {
        session.client.createRoom(CreateRoomParameters(name = name, isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT))
    }

    /**
     * Returns only once timeline is non-null, because the tests pass vm.timeline!! straight into
     * sendMessage and the edit helpers.
     */
    private fun open(session: AccountSession, roomId: String) =
        RoomTimelineViewModel(ApplicationProvider.getApplicationContext(), session, roomId).also { vm -> awaitOnMainLooper("the timeline") { vm.timeline != null } }

    @Test
    fun sendReplyEditReactPinAndDeleteThroughTheRoomsTimeline() {
        val session = signIn("tina")
        val vm = open(session, newRoom(session, "Team"))
        // Filters again on every call, so each wait sees the latest rows. Rows without a message
        // are left out, so index 0 is the first message and index 1 the second.
        val messages = { vm.timelineRowsState.value.filter { it.message != null } }

        vm.sendMessage("hello", vm.timeline!!, null)
        awaitOnMainLooper("the message") { messages().map { it.message!!.body } == listOf("hello") }
        val first = messages().single()
        assertTrue(first.message!!.isOwn)

        // The next send, still with a null third argument, is checked to carry a reply whose event
        // id is first's, so this call is what sets up that reply.
        vm.startEditing(first.id)
        vm.sendMessage("hello back", vm.timeline!!, null)
        awaitOnMainLooper("the reply") { messages().size == 2 && messages()[1].details?.reply != null }
        assertEquals(first.details!!.eventId, messages()[1].details!!.reply!!.eventId)

        // This fills timelineUiState's editing value. The editing!! below needs it to be set.
        vm.editMessage(first.id)
        val item = vm.findTimelineItem(first.id)!!.asEvent()!!
        // applyLocalMessageEdit suspends, so it runs inside runBlocking. Its true result is
        // asserted before waiting for the row to show the new body and the edited flag.
        assertTrue(runBlocking { vm.applyLocalMessageEdit(vm.timeline!!, item, "hello, all", vm.timelineUiState.value.editing!!) })
        awaitOnMainLooper("the edit") { messages()[0].message!!.body == "hello, all" && messages()[0].details!!.isEdited }

        vm.toggleReaction(messages()[0].id, "👍")
        awaitOnMainLooper("the reaction") { messages()[0].details!!.reactions.contains("👍") }

        // The same row is toggled twice. The first call adds its event id to pinnedEventIds, and
        // the second removes it, leaving an empty list.
        vm.togglePin(messages()[0].id)
        awaitOnMainLooper("the pin") { vm.pinnedEventIds == listOf(first.details!!.eventId) }
        vm.togglePin(messages()[0].id)
        awaitOnMainLooper("the unpin") { vm.pinnedEventIds == emptyList<String>() }

        // The reply's row id is looked up to get the eventOrTransactionId that
        // redactSelectedEvents takes.
        val deleted = vm.findTimelineItem(messages()[1].id)!!.asEvent()!!
        runBlocking { redactSelectedEvents(listOf(deleted.eventOrTransactionId to null), vm, vm.timeline!!) }
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The deleted own message keeps its row, so index 1 still points at it. Its body becomes
        // the localized own-deletion text.
        awaitOnMainLooper("the deletion") { messages()[1].message!!.body == context.getString(chat.bipe.app.R.string.bipe_message_deleted_own) }
    }

    @Test
    fun anInviteAndAJoinShowAsLinesAndAMessageShowsItsReaderOnceTheirTimelineIsOpen() {
        val rita = signIn("rita")
        val rui = signIn("rui")
        // The invite and the join both happen before Rita's timeline opens, so the membership
        // lines are already there when it loads.
        val roomId = newRoom(rita, "Crew")
        runBlocking {
            rita.client.getRoom(roomId)!!.inviteUserById(rui.userId)
            rui.client.joinRoomById(roomId)
        }
        val ritas = open(rita, roomId)
        val lines = { ritas.timelineRowsState.value.mapNotNull { it.stateText } }
        // Three lines are expected: Rita's join, her invite of Rui, and Rui's join. Rita is named
        // with the localized "you" string and Rui as @rui.
        awaitOnMainLooper("the membership lines") { lines().size == 3 }
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val you = context.getString(chat.bipe.app.R.string.bipe_you)
        val joined = { name: String -> context.getString(chat.bipe.app.R.string.bipe_app_state_joined_one, name) }
        assertEquals(listOf(joined(you), context.getString(chat.bipe.app.R.string.bipe_app_state_invited, you, "@rui"), joined("@rui")), lines())
        runBlocking { rita.client.getRoom(roomId)!!.setName("Crew 2") }
        // The rename adds one more line, which is checked as the last.
        awaitOnMainLooper("the rename line") { lines().lastOrNull() == context.getString(chat.bipe.app.R.string.bipe_app_state_renamed, you, "Crew 2") }

        ritas.sendMessage("lunch?", ritas.timeline!!, null)
        val sent = { ritas.timelineRowsState.value.lastOrNull { it.message != null }?.details }
        // Waits until the message has an event id and its tick is SENT, which is before any other
        // member has opened the room.
        awaitOnMainLooper("the sent message") { sent()?.eventId != null && sent()?.receipt?.tick == ReceiptTick.SENT }

        // Opening Rui's timeline is expected to produce his read receipt. The view model itself is
        // not kept.
        open(rui, roomId)
        awaitOnMainLooper("the read receipt") { sent()?.receipt?.tick == ReceiptTick.READ }
        // Only Rui is listed as a reader, since Rita's own receipt does not appear.
        assertEquals(listOf(rui.userId), sent()!!.receipt!!.readers.map { (it as ReceiptReader).userId })
    }

    @Test
    fun theMenusSelectAddsAtMostTenMessagesAndKeepsOneAlreadySelected() {
        val session = signIn("selina")
        val vm = open(session, newRoom(session, "Picks"))
        // No messages are sent in this room, so the selection is checked only as a list of these
        // eleven ids.
        val ids = (1..11).map { "\$message$it" }
        ids.take(10).forEach(vm::startSelection)
        // Reselecting the first id while ten are held moves it to the end instead of duplicating
        // it. The expected list is message2 to message10, then message1.
        vm.startSelection(ids[0])
        assertEquals(ids.drop(1).take(9) + ids[0], vm.timelineUiState.value.selection)
        // An eleventh id keeps the size at ten and sets the SELECT_LIMIT notice.
        vm.startSelection(ids[10])
        assertEquals(10, vm.timelineUiState.value.selection!!.size)
        assertEquals(RoomNotice.SELECT_LIMIT, vm.timelineUiState.value.notice)
    }

    @Test
    fun aTypedDraftComesBackWhenTheRoomOpensAgainAndGoesOnceSent() {
        val session = signIn("vera")
        val roomId = newRoom(session, "Plans")
        val typing = open(session, roomId)
        // saved reads the stored draft back through loadComposerDraft(null). A null result means
        // no draft is stored.
        typing.onComposerTextChanged("see you at 8")
        val saved = { runBlocking { session.client.getRoom(roomId)!!.loadComposerDraft(null) }?.plainText }
        awaitOnMainLooper("the saved draft") { saved() == "see you at 8" }

        // A second view model for the same room is expected to load the stored draft into
        // composerTextState.
        val reopened = open(session, roomId)
        awaitOnMainLooper("the loaded draft") { reopened.composerTextState.value == "see you at 8" }
        reopened.sendMessage(reopened.composerTextState.value, reopened.timeline!!, null)
        // Sending clears both the stored draft and the composer text.
        awaitOnMainLooper("the cleared draft") { saved() == null }
        assertEquals("", reopened.composerTextState.value)
    }
}
