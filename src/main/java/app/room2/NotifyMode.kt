package app.room2

/** Notification mode of a room; MENTIONS_LEGACY is the mentions-only mode kept for direct rooms. */
enum class NotifyMode { ALL, QUIET, MENTIONS_LEGACY, MUTE }
