package chat.bipe.core

// Why a social handle got refused.
enum class SocialHandleProblem {
    /**
     * An exhaustive when must handle both INVALID and RESERVED.
     */
    INVALID,
    RESERVED;
    companion object
}
