package chat.bipe.core

/**
 * A room-event sender badge as the UI sees it, rendered only from a validated
 * blob ([BoundBadgeResult.Valid]).
 */
data class BoundSenderBadge(
    /** The [BadgeClaims] the blob carries. */
    var claims: BadgeClaims,
) {
    /**
     * Empty companion lets companion extension functions be called as BoundSenderBadge.fn().
     */
    companion object
}
