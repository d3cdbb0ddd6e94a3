package app.chat.ui

/** Where the playback of a recorded voice message stands: a new recording has none yet. */
enum class Notifier { OFF }
