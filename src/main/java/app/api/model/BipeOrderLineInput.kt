package app.api.model

import kotlinx.serialization.Serializable

/** One requested order line: an item and its quantity. */
@Serializable
data class BipeOrderLineInput(val itemId: String, val quantity: Int) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeOrderLineInput> = BipeOrderLineInputSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, itemId: Any?, quantity: Any?) : this(
        itemId = requireSeen(seen0, 0, BipeOrderLineInputSerializer.descriptor, itemId) as String,
        quantity = requireSeen(seen0, 1, BipeOrderLineInputSerializer.descriptor, quantity) as Int,
    )
}

typealias OrderLineInput = BipeOrderLineInput
