package app.verification

/** Phase of a device verification flow. */
enum class VerificationState2 {
    REQUESTING,
    WAITING_FOR_OTHER,
    INCOMING,
    CONFIRM_IDENTITY,
    COMPARE,
    WAITING_FOR_MATCH,
    DONE,
    CANCELLED,
    FAILED,
}
