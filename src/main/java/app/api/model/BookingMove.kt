package app.api.model

import kotlinx.serialization.Serializable

/**
 * Both fields are required, so decoding fails if either key is missing.
 */
@Serializable
data class BookingMove(val agendaId: String, val start: String) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BookingMove> = BookingMoveSerializer
    }


    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, agendaId: Any?, start: Any?, serializationConstructorMarker: Any?) : this(
        agendaId = requireSeen(seen0, 0, BookingMoveSerializer.descriptor, agendaId) as String,
        start = requireSeen(seen0, 1, BookingMoveSerializer.descriptor, start) as String,
    )
}
