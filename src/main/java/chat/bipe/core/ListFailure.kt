package chat.bipe.core

/** Why a list was rejected. */
enum class ListFailure {
    /**
     * Adding a constant breaks exhaustive when expressions that switch over this enum.
     */
    UNSUPPORTED_VERSION, INVALID_SIGNATURE, WRONG_TYPE, MALFORMED, EXPIRED, ROLLED_BACK, BROKEN_CHAIN;
    companion object {}
}
