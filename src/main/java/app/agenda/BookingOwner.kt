/*
 * Carries a booking as a ConfigureRulesContinuation, printed as Owner(booking=...).
 */
package app.agenda

data class BookingOwner(val booking: app.agenda.BookingView) : ConfigureRulesContinuation {
    override fun toString(): String = "Owner(booking=$booking)"
}
