package app.matrix

import app.agenda.BookingRequestLambda
import app.agenda.BookingView
import app.agenda.ProfileNameCache
import app.api.model.BipeBookingCustomer
import kotlin.coroutines.Continuation

// The two requests of the owner's booking sheet (ScheduledSendAction) in the form that it builds them, each
// run by launchAgendaRequest.

/** AuthCoroutine's kind 4, the only one built so: [booking] moved to the person [agendaId] at [start] (its collectBooking). */
@Suppress("FunctionName", "UNUSED_PARAMETER")
internal fun AuthCoroutine(cache: ProfileNameCache, booking: BookingView, agendaId: String, start: String, completion: Continuation<*>?, kind: Int): suspend () -> Unit =
    { AuthCoroutine().collectBooking(cache, booking, agendaId, start) }

/** A new booking of the service [serviceId] with the person [agendaId] at [start] for [customer]: BookingRequestLambda's case 2. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ClientBuilderTask(cache: ProfileNameCache, serviceId: String, agendaId: String, start: String, customer: BipeBookingCustomer, completion: Continuation<*>?): suspend () -> Unit =
    { cache.withSessionApi<Any?>(BookingRequestLambda(2, serviceId, agendaId, start, customer)) }
