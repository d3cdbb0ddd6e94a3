package app.api.model

import kotlinx.serialization.Serializable

/** Owner-built order; the short constructor sets `payment` to `in_person`. */
@Serializable
data class OwnerOrderInput(
    val lines: List<BipeOrderInputLine>,
    val fulfilment: String,
    val payment: String,
    val customer: BipeBookingCustomer,
) {
    /**
     * This constructor accepts an ArrayList and always sets payment to in_person. Any other
     * payment value needs the primary constructor.
     */
    constructor(
        lines: java.util.ArrayList<BipeOrderInputLine>,
        fulfilment: String,
        customer: BipeBookingCustomer,
    ) : this(lines, fulfilment, "in_person", customer)

    override fun toString(): String = "OwnerOrderInput(lines=$lines, fulfilment=$fulfilment, payment=$payment, customer=$customer)"
}
