package app.api.model

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.SerialName

/**
 * Today's at-a-glance: queue, bookings, quote requests, orders.
 */
public data class BipeBusinessToday(
    val bookings: List<BookingRow>,
    val orders: List<OrderRow>,
    @SerialName("queue_open") val queueOpen: Boolean,
    @SerialName("queue_waiting") val queueWaiting: Int,
    @SerialName("quote_requests") val quoteRequests: List<QuoteRequestRow>,
) {
    /**
     * The empty companion gives a BipeBusinessToday.Companion receiver for extension members.
     */
    public companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeBusinessToday> = BipeBusinessTodaySerializer

        /** Slots 0, 1 and 4 hold the serializers of the three lists. */
        val `$childSerializers`: Array<Lazy<kotlinx.serialization.KSerializer<*>>> = arrayOf(
            lazy { ListSerializer(BipeBooking.serializer()) },
            lazy { ListSerializer(BipeOrder.serializer()) },
            lazy { Boolean.serializer() },
            lazy { Int.serializer() },
            lazy { ListSerializer(QuoteRequest.serializer()) },
        )
    }
}

/** The rows of the day's summary: bookings, orders and quote requests. */
typealias BookingRow = BipeBooking
typealias OrderRow = BipeOrder
typealias QuoteRequestRow = QuoteRequest
typealias BusinessToday = BipeBusinessToday
