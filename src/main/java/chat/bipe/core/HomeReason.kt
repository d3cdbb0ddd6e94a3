package chat.bipe.core

/**
 * Why a score is highlighted.
 */
enum class HomeReason {
    MENTION,
    UNANSWERED;

    /**
     * Empty companion, so extensions can be called as HomeReason.name().
     */
    companion object
}
