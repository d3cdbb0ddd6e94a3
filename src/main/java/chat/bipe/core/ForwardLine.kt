package chat.bipe.core

/**
 * How a forwarded message is labelled.
 */
enum class ForwardLine {
    FORWARDED,
    FORWARDED_MANY_TIMES;

    /**
     * Empty companion, so extension functions can be called as ForwardLine.name().
     */
    companion object
}
