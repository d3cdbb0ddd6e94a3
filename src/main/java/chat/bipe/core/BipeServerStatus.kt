package chat.bipe.core

/**
 * Result of reading a Server badge's status.
 */
public enum class BipeServerStatus {
    VALID,
    REMOVED,
    UNKNOWN,
    /**
     * Kotlin needs this semicolon to end the entries before the companion.
     */
    ;

    public companion object
}
