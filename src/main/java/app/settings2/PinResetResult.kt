package app.settings2

/** A failed PIN reset request, with the [message] shown. */
data class FailedResult(val message: String) : AgendaActions

/** Shows [message] on the PIN form. */
fun PinSetup.showMessage(message: String) {
    error.value = message
}
