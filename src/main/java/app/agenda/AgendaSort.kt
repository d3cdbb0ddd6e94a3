package app.agenda

import app.api.model.BipeBooking

/** The order of the owner's day: bookings by start time, then by agenda. */
object AgendaSort {
    val agendaViewListComparator: Comparator<BipeBooking> = compareBy({ it.start }, { it.agendaId })
}
