package chat.bipe.core

/**
 * A chat's score and, where there is one, the reason to highlight it.
 */
data class HomeScored (
    var scorePercent: Int,
    var reason: HomeReason?
) {
    /**
     * Mutable fields feed hashCode, so changing one breaks lookups in a HashSet holding it.
     */
    companion object
}
