package app.recovery

/** The linked-account sign-in of recovery: signing in, or failed with an error to retry. */
enum class RecoveryStage { SIGNING_IN, FAILED }
