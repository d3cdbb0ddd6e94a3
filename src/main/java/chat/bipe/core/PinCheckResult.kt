package chat.bipe.core

/**
 * The result of one guess at an identifier, and whether any attempts remain.
 */
enum class PinCheckResult {
    RIGHT,
    WRONG,
    LATER;
    /**
     * Adding an entry breaks every exhaustive `when` expression matching this type.
     */
    companion object
}
