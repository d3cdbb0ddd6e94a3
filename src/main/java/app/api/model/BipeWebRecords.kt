package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class BipeWebRecords(val bookings: List<BipeOwnerBooking>, val orders: List<BipeOwnerOrder>) {
    /**
     * Prints both lists in full, showing every booking and every order.
     */
    override fun toString(): String = "BipeWebRecords(bookings=$bookings, orders=$orders)"
}
