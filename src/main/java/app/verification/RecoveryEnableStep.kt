package app.verification

/** Step of the screen that sets up the recovery key. */
enum class RecoveryEnableStep { INTRO, CREATING, SHOW_KEY, SAVED, ERROR }
