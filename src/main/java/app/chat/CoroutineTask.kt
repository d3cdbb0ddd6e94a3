package app.chat

/** Stage of the PIN step: choosing the PIN, then typing it again to confirm. */
enum class CoroutineTask { CREATE, CONFIRM }
