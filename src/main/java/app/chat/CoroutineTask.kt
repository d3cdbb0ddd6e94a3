package app.chat

/** Stage of the PIN step: choosing the PIN, typing it again to confirm, then the email step. */
enum class CoroutineTask { CREATE, CONFIRM, EMAIL }
