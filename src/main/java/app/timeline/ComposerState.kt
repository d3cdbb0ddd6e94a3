package app.timeline

/**
 * State of the composer: drafts, the sending and failed event ids,
 * focus and device entries.
 */
data class ComposerState(
    val userId: String?,
    val drafts: List<*>,
    val sendingEventId: String?,
    val failedEventId: String?,
    val showsNothingSent: Boolean,
    val focused: Map<*, *>,
    val deviceEntries: List<*>,
) {
    /**
     * Prints under the name State rather than ComposerState, and each list and map field through
     * its own toString.
     */
    override fun toString(): String =
        "State(userId=$userId, drafts=$drafts, sendingEventId=$sendingEventId, " +
            "failedEventId=$failedEventId, showsNothingSent=$showsNothingSent, " +
            "focused=$focused, deviceEntries=$deviceEntries)"
}
