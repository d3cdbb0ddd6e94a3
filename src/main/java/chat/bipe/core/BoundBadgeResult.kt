package chat.bipe.core

/**
 * Outcome of validating a room-event sender badge blob.
 *
 * A [Valid] result carries the verified [BoundSenderBadge]; an [Invalid] one
 * carries only the [BadgeFailure] that rejected the blob.
 */
sealed class BoundBadgeResult {
    /** The blob validated; carries the verified badge. */
    data class Valid(val badge: BoundSenderBadge) : BoundBadgeResult() {
        companion object
    }

    /** The blob failed validation. [failure] is diagnostic. */
    data class Invalid(val failure: BadgeFailure) : BoundBadgeResult() {
        companion object
    }

    /**
     * Empty companion lets extension functions be declared on it and called on the type name, as
     * BoundBadgeResult.fn().
     */
    companion object
}
