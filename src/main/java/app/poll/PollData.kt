/*
 * Immutable snapshot of one poll for display: question, answers, totals, state and the viewer's
 * allowed actions.
 */
package app.poll

data class PollData(
    val eventId: String,
    val question: String,
    val options: List<Option>,
    val totalVotes: Int?,
    val resultsVisible: Boolean,
    val isEnded: Boolean,
    val canEnd: Boolean,
    val yourVote: String?,
    val canEdit: Boolean,
    val hidesResults: Boolean,
    val isQuestionShape: Boolean,
)
