package chat.bipe.core

/**
 * Why a handle cannot be used.
 */
enum class HandleProblem {
    /**
     * Ordinals follow declaration order: TOO_SHORT 0, TOO_LONG 1, INVALID_CHARACTERS 2, RESERVED
     * 3.
     */
    TOO_SHORT,
    TOO_LONG,
    INVALID_CHARACTERS,
    RESERVED;

    companion object
}
