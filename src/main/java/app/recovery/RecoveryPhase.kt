package app.recovery

/** Where the claim of a started recovery stands on the waiting screen. */
enum class RecoveryPhase { WAITING, CLAIMING, READY, CANCELLED, EXPIRED, FAILED }
