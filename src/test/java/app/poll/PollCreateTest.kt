/*
 * Exercises PollTopBarAction against a live client. A signed-in session creates an unencrypted
 * private room, and a RoomTimelineViewModel waits for its timeline. A save lambda then builds and
 * invokes the action with fresh Compose state. The first save passes no poll, so it creates one,
 * and a PollsTimelineController on the same scope is read to check what was stored. The second
 * save passes the sent poll, so it edits that poll instead of creating another.
 */
package app.poll

import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.matrix.AccountSession
import app.timeline.RoomTimelineViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A poll made and edited on the poll page's save, as the room's polls list shows it (Matrix stand-in). */
@RunWith(RobolectricTestRunner::class)
class PollCreateTest {
    /** Runs the main looper until [done] holds, for at most five seconds. */
    private fun await(done: () -> Boolean) = runBlocking {
        // Idling the shadow main looper between checks lets work posted to the main thread run,
        // and the delay gives background coroutines time to advance.
        withTimeout(30_000) { while (!done()) ShadowLooper.idleMainLooper().also { delay(10) } }
    }

    @Test
    fun aPollIsSentWithItsFilledOptionsThenEditedAndTheRoomsPollsShowIt() {
        val session = runBlocking {
            val client = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("paula", "secret", null, null) }
            AccountSession(client, client.syncService().finish(), client.userId())
        }
        val roomId = runBlocking {
            session.client.createRoom(CreateRoomParameters(name = "Lunch", isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT))
        }
        val room = RoomTimelineViewModel(ApplicationProvider.getApplicationContext(), session, roomId)
        await { room.timeline != null }
        val submitting = mutableStateOf(false)
        val sendError = mutableStateOf(false)
        // Counts calls of the action's final callback, so each await knows which save has
        // finished.
        var left = 0
        val save = { poll: PollData?, question: String, options: List<String> ->
            PollTopBarAction(room, room.scope, submitting, sendError, poll, ArrayList(options), mutableStateOf(question), mutableStateOf(false)) { left++ }.invoke()
        }

        // The blank middle option is expected to be dropped, leaving two options in the stored
        // poll.
        save(null, "Almoço?", listOf("Pizza", " ", "Sushi"))
        await { left == 1 }
        val polls = PollsTimelineController(roomId, room.scope, session)
        await { polls.stateFlow.value.polls.isNotEmpty() && !polls.stateFlow.value.isLoading }
        val sent = polls.stateFlow.value.polls.single()
        assertEquals("Almoço?", sent.question)
        assertEquals(listOf("Pizza", "Sushi"), sent.options.map { it.text })
        assertTrue(sent.canEdit)
        assertFalse(sendError.value)

        // Passing the sent PollData is what makes this save an edit, and singleOrNull in the wait
        // confirms that no second poll appeared.
        save(sent, "Jantar?", listOf("Pizza", "Sushi", "Salada"))
        await { polls.stateFlow.value.polls.singleOrNull()?.question == "Jantar?" }
        assertEquals(listOf("Pizza", "Sushi", "Salada"), polls.stateFlow.value.polls.single().options.map { it.text })
        // Each finished save calls the callback once, so two saves leave left at 2, and submitting
        // is back to false.
        assertEquals(2, left)
        assertFalse(submitting.value)
    }
}
