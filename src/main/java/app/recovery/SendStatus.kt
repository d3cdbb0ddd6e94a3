package app.recovery

/** State of sending a recovery e-mail or alert. */
enum class SendStatus { EDITING, SENDING, SENT, FAILED }
