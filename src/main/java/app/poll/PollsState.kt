/*
 * Immutable snapshot of the known polls and the loading progress, published through a state flow.
 */
package app.poll

data class PollsState(
    val polls: List<PollData>,
    val isLoading: Boolean,
    val reachedStart: Boolean,
) {
    override fun toString(): String =
        "State(polls=$polls, isLoading=$isLoading, reachedStart=$reachedStart)"
}
