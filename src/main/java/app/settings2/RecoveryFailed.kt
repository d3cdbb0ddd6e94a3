package app.settings2

/** The account recovery failed and may be started again. */
object RecoveryFailed
