package app.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Booking created by the owner; `customer` is sent as a nested object.
 */
@Serializable
data class OwnerBooking(
    @SerialName("service_id") val serviceId: String,
    @SerialName("agenda_id") val agendaId: String,
    val start: String,
    val customer: BipeBookingCustomer,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<OwnerBooking> = OwnerBookingSerializer
    }
}
