package app.api.model

import kotlinx.serialization.SerialName

/**
 * Today's at-a-glance: queue, bookings, quote requests, orders.
 */
public data class BipeBusinessToday(
    val bookings: List<Any>,
    val orders: List<Any>,
    @SerialName("queue_open") val queueOpen: Boolean,
    @SerialName("queue_waiting") val queueWaiting: Int,
    @SerialName("quote_requests") val quoteRequests: List<Any>,
) {
    /**
     * The empty companion gives a BipeBusinessToday.Companion receiver for extension members.
     */
    public companion object
}
