package chat.bipe.core

/**
 * The phase of a verification and, where there is one, its reason.
 */
data class GovbrResult (
    var phase: GovbrPhase,
    var reason: GovbrReason?
) {
    /**
     * Empty companion, so extensions can be declared and called as GovbrResult.name().
     */
    companion object
}
