/*
 * Serializable booking customer with an optional name and detail; serializer() returns
 * BipeBookingCustomerSerializer, and BookingCustomer aliases the class.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable data class BipeBookingCustomer(val name: String? = null, val detail: String? = null) {
    /**
     * The text leaves detail out.
     */
    override fun toString(): String {
        if (name != null) {
            return "BipeBookingCustomer($name)"
        }
        return "BipeBookingCustomer(name)"
    }

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeBookingCustomer> = BipeBookingCustomerSerializer
    }
}

typealias BookingCustomer = BipeBookingCustomer
