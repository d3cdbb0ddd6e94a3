package chat.bipe.core

/**
 * Where a verification stands.
 */
enum class GovbrPhase {
    /**
     * Ordinals follow this order, so inserting a phase shifts later ones.
     */
    READY,
    PREPARING,
    WAITING_FOR_SIGNATURE,
    CHECKING,
    VERIFIED,
    REJECTED,
    FAILED;

    companion object
}
