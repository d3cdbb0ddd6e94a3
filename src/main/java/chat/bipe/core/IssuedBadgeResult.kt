/*
 * Sealed result that is either Valid, holding an IssuedBadge, or Invalid, holding a BadgeFailure,
 * so an exhaustive when must handle both.
 */
package chat.bipe.core

sealed class IssuedBadgeResult {
    data class Valid(val badge: IssuedBadge) : IssuedBadgeResult() {
        companion object {}
    }
    data class Invalid(val failure: BadgeFailure) : IssuedBadgeResult() {
        companion object {}
    }
    companion object {}
}
