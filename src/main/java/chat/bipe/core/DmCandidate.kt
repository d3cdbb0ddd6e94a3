package chat.bipe.core

/**
 * One room [BipeClient.dmCandidates] may surface as a peek preview.
 */
data class DmCandidate(
    /** The candidate room. */
    var roomId: String,
    /** The 1:1 peer of the DM. */
    var peerUserId: String,
    /** Whether the room is eligible as a candidate. */
    var eligible: Boolean,
    /** Whether the room has been cleared. */
    var cleared: Boolean,
    /** Latest activity in ms when one exists. */
    var latestActivityMs: Long?,
) {
    /**
     * Empty companion lets extension functions be declared on it and called as DmCandidate.fn().
     */
    companion object
}
