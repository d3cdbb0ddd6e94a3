package app.matrix

/**
 * Where the account start stands: still opening, without an account, failed, or signed in. The
 * launcher shortcuts read the order (ActionEmitter kind 2: 1 removes them, 3 publishes them).
 */
enum class Account {
    OPENING,
    NO_ACCOUNT,
    FAILED,
    READY,
}
