package app.api.model

import kotlinx.serialization.Serializable

/**
 * AgendaStateSerializer defines the wire format; none of the five properties has a default.
 */
@Serializable(with = AgendaStateSerializer::class)
data class BipeAgendaState(
    val published: Boolean,
    val timeZone: String,
    val agendas: List<BipeAgenda>,
    val services: List<BipeBookingService>,
    val policy: BookingPolicy,
)
