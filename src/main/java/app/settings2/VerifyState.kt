package app.settings2

/** The identity check before a protected action: [Checked] tells whether the account has a PIN to ask next. */
sealed class VerifyState {
    object Idle : VerifyState()
    data class Failed(val reason: String?, val retried: Boolean) : VerifyState()
    object Cancelled : VerifyState()
    object Unavailable : VerifyState()
    data class Checked(val hasPin: Boolean) : VerifyState()
}
