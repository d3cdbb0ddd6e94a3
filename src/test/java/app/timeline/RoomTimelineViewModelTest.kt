package app.timeline

import androidx.test.core.app.ApplicationProvider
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
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RoomTimelineViewModelTest {
    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    @Test
    fun sendReplyEditReactAndDeleteThroughTheRoomsTimeline() {
        val (session, roomId) = runBlocking {
            val client = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("tina", "secret", null, null) }
            val roomId = client.createRoom(CreateRoomParameters(name = "Team", isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT))
            AccountSession(client, client.syncService().finish(), client.userId()) to roomId
        }
        val vm = RoomTimelineViewModel(ApplicationProvider.getApplicationContext(), session, roomId)
        await("the timeline") { vm.timeline != null }
        val messages = { vm.timelineRowsState.value.filter { it.message != null } }

        vm.sendMessage("hello", vm.timeline!!, null)
        await("the message") { messages().map { it.message!!.body } == listOf("hello") }
        val first = messages().single()
        assertTrue(first.message!!.isOwn)

        vm.startReply(first.id)
        vm.sendMessage("hello back", vm.timeline!!, null)
        await("the reply") { messages().size == 2 && messages()[1].details?.reply != null }
        assertEquals(first.details!!.eventId, messages()[1].details!!.reply!!.eventId)

        vm.startEditing(first.id)
        val item = vm.findTimelineItem(first.id)!!.asEvent()!!
        assertTrue(runBlocking { vm.applyLocalMessageEdit(vm.timeline!!, item, "hello, all", vm.timelineUiState.value.editing!!) })
        await("the edit") { messages()[0].message!!.body == "hello, all" && messages()[0].details!!.isEdited }

        vm.toggleReaction(messages()[0].id, "👍")
        await("the reaction") { messages()[0].details!!.reactions.contains("👍") }

        val deleted = vm.findTimelineItem(messages()[1].id)!!.asEvent()!!
        runBlocking { redactSelectedEvents(listOf(deleted.eventOrTransactionId to null), vm, vm.timeline!!) }
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        await("the deletion") { messages()[1].message!!.body == context.getString(chat.bipe.app.R.string.bipe_message_deleted_own) }
    }
}
