package app.api.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.Serializable

@Serializable
data class BipeWebRecords(val bookings: List<BipeBooking>, val orders: List<BipeOrder>) {
    /**
     * Prints both lists in full, showing every booking and every order.
     */
    override fun toString(): String = "BipeWebRecords(bookings=$bookings, orders=$orders)"

    companion object {

        /** The child serializers, one per element in the descriptor's order. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<Any?>>> = arrayOf(
            lazySerializer { ListSerializer(BipeBooking.serializer()) },
            lazySerializer { ListSerializer(BipeOrder.serializer()) },
        )

        fun serializer(): kotlinx.serialization.KSerializer<BipeWebRecords> = WebRecordsSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, bookings: Any?, orders: Any?) : this(
        bookings = requireSeen(seen0, 0, WebRecordsSerializer.descriptor, bookings) as List<BipeBooking>,
        orders = requireSeen(seen0, 1, WebRecordsSerializer.descriptor, orders) as List<BipeOrder>,
    )
}
