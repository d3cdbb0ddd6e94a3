package app.chat

import app.account2.PinStrength

/** Why creating the account stopped; [None] while nothing went wrong. */
sealed class SignupError {
    object None : SignupError()
    object Network : SignupError()
    object RateLimited : SignupError()
    object InviteInvalid : SignupError()
    object TermsRequired : SignupError()
    object EmailTaken : SignupError()
    object AttestationInvalid : SignupError()
    object SignInFailed : SignupError()
    object Generic : SignupError()

    /** The server refused the PIN as too weak, for the reason in [message]. */
    data class Server(val message: PinStrength) : SignupError()
}
