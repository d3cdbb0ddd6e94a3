package chat.bipe.core

/**
 * The "Bring people to connect" reminder state: how often the reminder was
 * declined, when it was last shown, and the invite slots it knows about.
 */
data class BringPeopleState(
    /** How many times the reminder was dismissed. */
    var declines: UInt,
    /** Wall-clock ms of the last prompt shown (absent before the first). */
    var lastAskAtMs: Long?,
    /** The invite slots the reminder tracks. */
    var slots: List<InviteSlot>,
) {
    /**
     * Empty companion lets extension functions be declared on it and called through the
     * BringPeopleState type name.
     */
    companion object
}
