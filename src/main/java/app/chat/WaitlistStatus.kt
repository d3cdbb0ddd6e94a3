package app.chat

/** State of the waitlist form: being edited, sending, done, or failed (a retry is allowed). */
enum class WaitlistStatus { EDITING, SENDING, DONE, FAILED }
