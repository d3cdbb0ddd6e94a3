package app.matrix

/** Where the account start stands: still opening, signed in, without an account, or failed. */
enum class Account {
    OPENING,
    READY,
    NO_ACCOUNT,
    FAILED,
}
