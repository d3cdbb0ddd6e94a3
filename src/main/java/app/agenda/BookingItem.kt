package app.agenda

data class BookingItem(val booking: AgendaBooking) : Marker {
    /**
     * Prints as Booking(...) rather than BookingItem(...).
     */
    override fun toString(): String = "Booking(booking=$booking)"
}
