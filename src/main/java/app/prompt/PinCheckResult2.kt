package app.prompt

/** The user's answer to the PIN reminder: the right PIN, a wrong one, or "later". */
enum class PinCheckResult2 { RIGHT, WRONG, LATER }
