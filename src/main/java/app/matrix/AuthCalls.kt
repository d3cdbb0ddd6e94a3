package app.matrix

import app.agenda.BookingApiCall
import app.agenda.BookingView
import app.api.model.AccountApi
import app.settings2.AuthResult
import app.settings2.DeviceAuth
import android.content.Context

// The forms in which AuthCoroutine calls the agenda's booking move and the device check.

/** The move of [booking] to the agenda [agendaId] on [localDate], run with the API and a token. */
operator fun BookingApiCall.invoke(booking: BookingView, agendaId: String, localDate: String): suspend (AccountApi, String) -> Any? =
    { api, token -> moveBooking(api, token, agendaId, localDate, booking) }

/** The device's lock check (biometrics, else [pinCheck]) under [title], on the shared [DeviceAuth]. */
suspend fun DeviceAuth.Companion.verifyUserAuth(context: Context, title: String, negativeText: String, pinCheck: suspend () -> Boolean): AuthResult =
    instance.verifyUserAuth(context, title, negativeText, pinCheck)
