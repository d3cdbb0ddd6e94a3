package app.settings2

/**
 * The state of the forgot-PIN form's send (PinForgotSendAction, then the PIN reset's start): the
 * companion itself while the e-mail is sent, then settings.IdleState, settings.ResetWaiting or
 * [FailedResult].
 */
interface AgendaActions {
    /** The e-mail is being sent. */
    companion object Sending : AgendaActions
}
