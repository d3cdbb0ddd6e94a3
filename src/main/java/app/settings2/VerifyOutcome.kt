package app.settings2

/** What the system's identity prompt answered. */
sealed class VerifyOutcome {
    data class Failed(val reason: String?) : VerifyOutcome()
    object Cancelled : VerifyOutcome()
    object Unavailable : VerifyOutcome()
    object Verified : VerifyOutcome()
}
