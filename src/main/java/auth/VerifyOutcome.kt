package auth

/** Where the PIN reminder's answer stands: not given, being checked, right, wrong, the PIN blocked, or the check failed. */
enum class VerifyOutcome { IDLE, CHECKING, RIGHT, WRONG, BLOCKED, FAILED }
