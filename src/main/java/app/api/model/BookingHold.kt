/*
 * Holds a time slot for a service, with an optional agenda id and a start string, and routes
 * encoding through BookingHoldSerializer. Its internal constructor takes the raw decoded values,
 * with the seen mask as the third argument, and checks each one through requireSeen before
 * casting.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
public data class BookingHold(
  public val serviceId: String,
  public val agendaId: String?,
  public val start: String
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BookingHold> = BookingHoldSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(serviceId: Any?, agendaId: Any?, seen0: Int, start: Any?) : this(
        serviceId = requireSeen(seen0, 0, BookingHoldSerializer.descriptor, serviceId) as String,
        agendaId = requireSeen(seen0, 1, BookingHoldSerializer.descriptor, agendaId) as String?,
        start = requireSeen(seen0, 2, BookingHoldSerializer.descriptor, start) as String,
    )
}
