/*
 * Names a bookable slot by service id, agenda id and start string, with all three non-null, and
 * uses QuoteBookingSlotSerializer. The internal constructor receives decoded values with the seen
 * mask as the third argument and checks each index through requireSeen before casting.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class QuoteBookingSlot(
    val serviceId: String,
    val agendaId: String,
    val start: String,
) {


    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<QuoteBookingSlot> = QuoteBookingSlotSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(serviceId: Any?, agendaId: Any?, seen0: Int, start: Any?) : this(
        serviceId = requireSeen(seen0, 0, QuoteBookingSlotSerializer.descriptor, serviceId) as String,
        agendaId = requireSeen(seen0, 1, QuoteBookingSlotSerializer.descriptor, agendaId) as String,
        start = requireSeen(seen0, 2, QuoteBookingSlotSerializer.descriptor, start) as String,
    )
}
