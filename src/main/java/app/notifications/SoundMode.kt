package app.notifications

/** The sound of an account's message notifications: the phone's own sound, or none. Stored by name. */
enum class SoundMode { PHONE, SILENT }
