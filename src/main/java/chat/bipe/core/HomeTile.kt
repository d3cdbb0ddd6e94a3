package chat.bipe.core

/**
 * A scored tile of the home screen.
 */
data class HomeTile (
    var id: String,
    var scorePercent: Int,
    var tier: UInt?,
    var reason: HomeReason?
) {
    /**
     * tier and reason are nullable; the generated equals treats two nulls as equal.
     */
    companion object
}
