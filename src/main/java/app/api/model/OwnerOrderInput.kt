/*
 * Order payload built by an owner and serialized through OwnerOrderInputSerializer with four
 * required elements. The internal constructor checks each of the four indices in the seen0 mask
 * through requireSeen before casting the value.
 */
package app.api.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.Serializable

/** Owner-built order; the short constructor sets `payment` to `in_person`. */
@Serializable
data class OwnerOrderInput(
    val lines: List<BipeOrderLineInput>,
    val fulfilment: String,
    val payment: String,
    val customer: BipeBookingCustomer,
) {
    /**
     * Takes a java.util.ArrayList, so only callers holding that concrete type can use this
     * three-argument form; callers with other List types must pass payment explicitly to the
     * primary constructor.
     */
    constructor(
        lines: java.util.ArrayList<BipeOrderLineInput>,
        fulfilment: String,
        customer: BipeBookingCustomer,
    ) : this(lines, fulfilment, "in_person", customer)

    /**
     * Lists all four fields, with lines and customer rendered through their own toString.
     */
    override fun toString(): String = "OwnerOrderInput(lines=$lines, fulfilment=$fulfilment, payment=$payment, customer=$customer)"

    /**
     * The single slot builds its list serializer lazily on first access, with PUBLICATION mode
     * allowing concurrent initialization.
     */
    companion object {

        /** Slot 0 holds the serializer of List<BipeOrderLineInput>. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<List<BipeOrderLineInput>>>> = Array(1) { lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(BipeOrderLineInput.serializer()) } }

        fun serializer(): kotlinx.serialization.KSerializer<OwnerOrderInput> = OwnerOrderInputSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, lines: Any?, fulfilment: Any?, payment: Any?, customer: Any?) : this(
        lines = requireSeen(seen0, 0, OwnerOrderInputSerializer.descriptor, lines) as List<BipeOrderLineInput>,
        fulfilment = requireSeen(seen0, 1, OwnerOrderInputSerializer.descriptor, fulfilment) as String,
        payment = requireSeen(seen0, 2, OwnerOrderInputSerializer.descriptor, payment) as String,
        customer = requireSeen(seen0, 3, OwnerOrderInputSerializer.descriptor, customer) as BipeBookingCustomer,
    )
}
