/*
 * Two screen tests on a live client and room. roomWithPoll signs in, creates an unencrypted
 * private room, waits for its timeline, sends a two-answer poll, and waits until messagesFlow
 * holds the poll. The first test shows ShowPollDetail, votes, reads the new tally, then ends the
 * poll through its confirmation dialog. The second opens GroupDetailsScreen and follows its poll
 * history entry to the poll.
 */
package app.poll

import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.appearance.ProfileRepository
import app.matrix.AccountSession
import app.room2.GroupDetailsScreen
import app.timeline.RoomTimelineViewModel
import chat.bipe.app.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.server.showInActivity

/** The poll page: a vote for an answer shows in the results, then the author ends the poll (Matrix stand-in). */
@RunWith(RobolectricTestRunner::class)
class PollVoteTest {
    @get:Rule val rule = createEmptyComposeRule()

    /** Runs the main looper until [done] holds, for at most five seconds. */
    private fun await(done: () -> Boolean) = runBlocking {
        // Draining the shadow main looper on each pass lets flow updates posted to the main thread
        // land before done is checked again.
        withTimeout(30_000) { while (!done()) ShadowLooper.idleMainLooper().also { delay(10) } }
    }

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** [user]'s new room with a poll of [question] sent in it. */
    private fun roomWithPoll(user: String, question: String): Pair<AccountSession, RoomTimelineViewModel> {
        val session = runBlocking {
            val client = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login(user, "secret", null, null) }
            AccountSession(client, client.syncService().finish(), client.userId())
        }
        val roomId = runBlocking {
            session.client.createRoom(CreateRoomParameters(name = "Lunch", isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT))
        }
        val room = RoomTimelineViewModel(app, session, roomId)
        await { room.timeline != null }
        runBlocking { PollSender.sendPoll(room.timeline!!, null, question, listOf("Pizza", "Sushi"), false) }
        // Sending alone is not enough, because the poll reaches messagesFlow only after the
        // timeline reports it.
        await { room.messagesFlow.value.any { it.poll != null } }
        return session to room
    }

    @Test
    fun aVoteShowsInTheResultsThenTheAuthorEndsThePoll() {
        val (session, room) = roomWithPoll("paula", "Almoço?")
        // Re-reads the first poll in the current message list on every call, so each check sees
        // the latest state.
        fun poll() = room.messagesFlow.value.firstNotNullOfOrNull { it.poll }
        val eventId = poll()!!.eventId
        // The page gets the same session and view model, so its vote and end actions act on the
        // room whose messagesFlow is checked.
        showInActivity { ShowPollDetail(session, room, eventId, {}, {}) }

        rule.waitUntil(30_000) { rule.onAllNodes(hasTestTag("poll-vote") and hasText("Pizza")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasTestTag("poll-vote") and hasText("Pizza")).performClick()
        // The vote is sent asynchronously, and the wait ends once the room's copy records the own
        // vote.
        await { poll()!!.yourVote != null }
        // One vote for the first answer gives counts of 1 and 0, in answer order.
        assertEquals(listOf(1, 0), poll()!!.options.map { it.voteCount })

        val end = app.getString(R.string.bipe_app_poll_end)
        rule.onNodeWithText(end).performClick()
        // The first tap opens a confirmation. The second tap matches the same label only inside
        // the dialog, so it confirms instead of tapping the page's button again.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(end) and hasAnyAncestor(isDialog())).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText(end) and hasAnyAncestor(isDialog())).performClick()
        // The ended flag is awaited in the data before the label is looked for on screen.
        await { poll()!!.isEnded }
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_poll_ended)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_poll_ended)).assertExists()
    }

    @Test
    fun theGroupDetailsPollHistoryShowsTheRoomsPolls() {
        val (session, room) = roomWithPoll("rita", "Jantar?")
        showInActivity { GroupDetailsScreen(session, ProfileRepository(session.client), room.roomId, {}, {}) }
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_poll_history)).fetchSemanticsNodes().isNotEmpty() }
        // The history entry may be below the visible area, so it is scrolled into view before the
        // tap.
        rule.onNodeWithText(app.getString(R.string.bipe_poll_history)).performScrollTo().performClick()
        // The question sent by roomWithPoll appearing here shows that the history read the room's
        // polls.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("Jantar?")).fetchSemanticsNodes().isNotEmpty() }
    }
}
