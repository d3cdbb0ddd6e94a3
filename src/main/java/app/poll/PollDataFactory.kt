/*
 * Converts an SDK poll event into PollData in one pass. It first derives the ended and visibility
 * flags, then finds the viewer's vote and the top vote count. It then builds each Option and the
 * totals from those values.
 */
package app.poll

import org.gallarel.rustcomponents.sdk.MsgLikeKind
import org.gallarel.rustcomponents.sdk.PollKind

internal object PollDataFactory {
    /** Maps one `MsgLikeKind.Poll` into the page/row model; vote state is taken
     * from this event's own votes. */
    fun createPollData(
        eventId: String,
        poll: MsgLikeKind.Poll,
        isOwn: Boolean,
        ownUserId: String,
    ): PollData {
        // A poll counts as ended as soon as it has any end time.
        val isEnded = poll.endTime != null
        // Results are visible for disclosed polls, and for every poll once it has ended.
        val showResults = poll.kind == PollKind.DISCLOSED || isEnded
        // Takes the first answer that lists ownUserId among its voters, so if the user appears
        // under several answers, only the earliest in answer order counts.
        val yourVote =
            poll.answers
                .firstOrNull { answer -> ownUserId in (poll.votes[answer.id] ?: emptyList()) }
                ?.id
        // This is the highest vote count on any answer, or 0 with no answers or votes, and
        // isWinner then marks none. Example: counts 3, 3 and 1 give 3, so both tied answers win
        // once the poll ends.
        val leader = poll.answers.maxOfOrNull { answer -> (poll.votes[answer.id]?.size) ?: 0 } ?: 0

        val options =
            poll.answers.map { answer ->
                val voters = poll.votes[answer.id] ?: emptyList()

                Option(
                    answerId = answer.id,
                    text = answer.text,
                    voteCount = if (showResults) voters.size else null,
                    voterIds = if (showResults) voters else emptyList(),
                    isYourVote = answer.id == yourVote,
                    isWinner = isEnded && leader > 0 && voters.size == leader,
                )
            }

        val totalVotes =
            if (showResults) {
                // Counts distinct voters rather than votes, so a user listed under two answers
                // adds one.
                poll.votes.values.flatten().distinct().size
            } else {
                null
            }

        // Editing needs an open poll of your own with no votes yet. The question shape needs a
        // single selection and between 2 and 10 answers.
        return PollData(
            eventId = eventId,
            question = poll.question,
            options = options,
            totalVotes = totalVotes,
            resultsVisible = showResults,
            isEnded = isEnded,
            canEnd = isOwn && !isEnded,
            yourVote = yourVote,
            canEdit = isOwn && !isEnded && poll.votes.values.all { voters -> voters.isEmpty() },
            hidesResults = poll.kind == PollKind.UNDISCLOSED,
            isQuestionShape =
                poll.maxSelections == 1uL &&
                    poll.answers.size in 2..10,
        )
    }
}
