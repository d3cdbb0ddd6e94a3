/*
 * Wraps a BookingView as a Marker, printed as Booking.
 */
package app.agenda

data class BookingItem(val booking: BookingView) : Marker {
    override fun toString(): String = "Booking(booking=$booking)"
}
