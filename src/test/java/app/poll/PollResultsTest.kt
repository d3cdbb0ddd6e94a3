/*
 * Feeds hand-built poll content into PollDataFactory.createPollData and checks the derived counts,
 * winners, own vote and permissions, with one test for each disclosure kind.
 */
package app.poll

import org.gallarel.rustcomponents.sdk.MsgLikeKind
import org.gallarel.rustcomponents.sdk.PollAnswer
import org.gallarel.rustcomponents.sdk.PollKind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class PollResultsTest {
    /**
     * Builds a three-answer poll with ids a, b and c. votes maps an answer id to the ids of the
     * users who voted for it. The first test passes an end time and expects canEnd to be false.
     */
    private fun poll(kind: PollKind, votes: Map<String, List<String>>, endTime: ULong? = null) =
        MsgLikeKind.Poll(
            "Almoço?", kind, 1uL,
            listOf(PollAnswer("a", "Pizza"), PollAnswer("b", "Sushi"), PollAnswer("c", "Salada")),
            votes, endTime, false,
        )

    @Test
    fun anEndedPollCountsVotersOnceAndMarksEveryLeader() {
        val votes = mapOf("a" to listOf("u1", "u2"), "b" to listOf("u1", "u3"))
        val data = PollDataFactory.createPollData("\$e", poll(PollKind.DISCLOSED, votes, 5uL), isOwn = true, ownUserId = "u1")
        // u1 voted for both a and b, so totalVotes counts distinct voters: u1, u2 and u3 give 3.
        // The per-answer counts are 2, 2 and 0, and both tied answers count as winners.
        assertEquals(3, data.totalVotes)
        assertEquals(listOf(2, 2, 0), data.options.map { it.voteCount })
        assertEquals(listOf(true, true, false), data.options.map { it.isWinner })
        assertEquals("a", data.yourVote)
        assertFalse(data.canEnd)
        assertTrue(data.isQuestionShape)
    }

    @Test
    fun anUndisclosedPollHidesItsResultsUntilItEnds() {
        val data = PollDataFactory.createPollData("\$e", poll(PollKind.UNDISCLOSED, mapOf("b" to listOf("u2"))), isOwn = true, ownUserId = "u2")
        assertNull(data.totalVotes)
        // An undisclosed poll with no end time reports null, not zero, for its total and for every
        // answer's count.
        assertEquals(listOf<Int?>(null, null, null), data.options.map { it.voteCount })
        assertEquals("b", data.yourVote)
        assertTrue(data.canEnd)
        // A poll that has a vote can no longer be edited.
        assertFalse(data.canEdit)
        assertFalse(data.options.any { it.isWinner })
    }
}
