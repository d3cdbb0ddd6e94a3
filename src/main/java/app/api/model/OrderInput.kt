/*
 * Order input with lines, fulfilment and a payment that defaults to in_person but, being
 * @Required, must still appear when decoding. Its companion exposes the serializer and a lazily
 * built list serializer for the lines.
 */
package app.api.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
internal data class OrderInput(
    val lines: List<OrderLineInput>,
    val fulfilment: String,
    @Required val payment: String = "in_person",
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<OrderInput> = OrderInputSerializer

        /** Slot 0 holds the serializer of List<OrderLineInput>. */
        val lineSerializers: Array<Lazy<kotlinx.serialization.KSerializer<List<OrderLineInput>>>> = Array(1) { lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(OrderLineInput.serializer()) } }
    }
}
