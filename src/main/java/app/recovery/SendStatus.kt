package app.recovery

/**
 * State of sending a recovery e-mail or alert. The e-mail screen (EmailStep) shows LOADING and
 * CONFIRM_IDENTITY before the address can be edited; it picks its surface by ordinal.
 */
enum class SendStatus { LOADING, CONFIRM_IDENTITY, EDITING, SENDING, SENT, FAILED }
