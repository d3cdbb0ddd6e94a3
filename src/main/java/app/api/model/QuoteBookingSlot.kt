package app.api.model

import kotlinx.serialization.Serializable

/**
 * Unlike BookingHold, agendaId here is non-null, so a null value fails to decode.
 */
@Serializable
data class QuoteBookingSlot(
    val serviceId: String,
    val agendaId: String,
    val start: String,
) {

}
