/*
 * Pairs a holder string with a Long start time, both mutable.
 */
package chat.bipe.core

data class PromptSlot(
    var holder: String,
    var sinceMs: Long,
) {
    companion object
}
