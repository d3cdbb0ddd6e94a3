package app.notifications

/** The tones a notification can play: the phone's sound, a soft one, or none. */
enum class NotificationTone { SYSTEM, SOFT, SILENT }
