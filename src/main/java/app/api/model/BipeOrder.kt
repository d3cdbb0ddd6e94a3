/*
 * Models an order as read from and written to the wire, with BipeOrderSerializer as its serializer
 * and an internal constructor fed by that serializer. The constructor checks elements 0 to 10
 * through requireSeen by index and takes refuseReason, quoteId and pickupTime as given. It keeps
 * web only when bit 13 of seen0 (8192) is set and uses false otherwise. resolveStatus maps the
 * status text to an OrderStatus by exact match on wireValue.
 */
package app.api.model

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.Serializable

/**
 * The parameters with defaults, refuseReason through pickupTime, may be absent from the input.
 */
@Serializable
data class BipeOrder(
    val id: String,
    val businessId: String,
    val customer: BipeBookingCustomer,
    val source: String,
    val createdAt: String,
    val lines: List<BipeOrderLine>,
    val totalAmountCents: Long,
    val currency: String,
    val fulfilment: String,
    val payment: String,
    val status: String,
    val refuseReason: String? = null,
    val quoteId: String? = null,
    val web: Boolean = false,
    /** The pickup time ("HH:mm") that the owner set on accepting. */
    val pickupTime: String? = null,
) {
    /** Unknown values resolve to CANCELLED. */
    fun resolveStatus(): OrderStatus =
        OrderStatus.all.firstOrNull { it.wireValue == status } ?: OrderStatus.CANCELLED

    /**
     * Each of the six lazy slots builds a ListSerializer of BipeOrderLine on first access.
     * PUBLICATION mode lets racing threads build more than one, but all of them then read the
     * single published instance.
     */
    companion object {

        /** Slot 5 holds the serializer of List<BipeOrderLine>. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<List<BipeOrderLine>>>> = Array(6) { lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(BipeOrderLine.serializer()) } }

        fun serializer(): kotlinx.serialization.KSerializer<BipeOrder> = BipeOrderSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, id: Any?, businessId: Any?, customer: Any?, source: Any?, createdAt: Any?, lines: Any?, totalAmountCents: Any?, currency: Any?, fulfilment: Any?, payment: Any?, status: Any?, refuseReason: Any?, quoteId: Any?, web: Any?, pickupTime: Any?) : this(
        id = requireSeen(seen0, 0, BipeOrderSerializer.descriptor, id) as String,
        businessId = requireSeen(seen0, 1, BipeOrderSerializer.descriptor, businessId) as String,
        customer = requireSeen(seen0, 2, BipeOrderSerializer.descriptor, customer) as BipeBookingCustomer,
        source = requireSeen(seen0, 3, BipeOrderSerializer.descriptor, source) as String,
        createdAt = requireSeen(seen0, 4, BipeOrderSerializer.descriptor, createdAt) as String,
        lines = requireSeen(seen0, 5, BipeOrderSerializer.descriptor, lines) as List<BipeOrderLine>,
        totalAmountCents = requireSeen(seen0, 6, BipeOrderSerializer.descriptor, totalAmountCents) as Long,
        currency = requireSeen(seen0, 7, BipeOrderSerializer.descriptor, currency) as String,
        fulfilment = requireSeen(seen0, 8, BipeOrderSerializer.descriptor, fulfilment) as String,
        payment = requireSeen(seen0, 9, BipeOrderSerializer.descriptor, payment) as String,
        status = requireSeen(seen0, 10, BipeOrderSerializer.descriptor, status) as String,
        refuseReason = refuseReason as String?,
        quoteId = quoteId as String?,
        web = if (seen0 and 8192 != 0) web as Boolean else false,
        pickupTime = pickupTime as String?,
    )
}

/** The state of an order; [wireValue] is its wire text. */
enum class OrderStatus(val wireValue: String) {
    /**
     * Matching is case-sensitive, so for example status "Accepted" or "shipped" finds no entry and
     * resolveStatus returns CANCELLED.
     */
    SENT("sent"), ACCEPTED("accepted"), REFUSED("refused"), READY("ready"), DONE("done"), CANCELLED("cancelled");

    companion object {
        /**
         * entries keeps declaration order and the wire values are distinct, so firstOrNull finds
         * at most one match.
         */
        val all: List<OrderStatus> get() = entries
    }
}

typealias Order = BipeOrder
