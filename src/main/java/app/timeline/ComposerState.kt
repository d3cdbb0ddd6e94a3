package app.timeline

import app.devices.DeviceEntry

/**
 * State of the composer: drafts, the sending and failed event ids,
 * focus and device entries.
 */
data class ComposerState(
    val userId: String? = null,
    val drafts: List<Draft> = emptyList(),
    val sendingEventId: String? = null,
    val failedEventId: String? = null,
    val showsNothingSent: Boolean = false,
    val focused: Map<*, *> = emptyMap<String, String>(),
    val deviceEntries: List<DeviceEntry> = emptyList(),
    /** The drafts room's events still being read. */
    val pendingIds: List<String> = emptyList(),
    /** The people a draft mentions, their names by user id. */
    val mentions: Map<String, String> = emptyMap(),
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
