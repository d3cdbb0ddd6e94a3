/*
 * Holds one poll answer with optional vote count and its voters.
 */
package app.poll

data class Option(
    val answerId: String,
    val text: String,
    val voteCount: Int?,
    val voterIds: List<String>,
    val isYourVote: Boolean,
    val isWinner: Boolean,
)
