package app.chat

/** Error of the PIN step: none, or the confirmation did not match. */
enum class SendGreetingAction { NONE, MISMATCH }
