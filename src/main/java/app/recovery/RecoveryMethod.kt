package app.recovery

/** Which recovery the PIN step runs: the saved token, the e-mail code (a new PIN), or a linked account. */
enum class RecoveryMethod { TOKEN, EMAIL, LINKED }
