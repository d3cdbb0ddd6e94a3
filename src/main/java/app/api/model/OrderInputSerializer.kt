/*
 * Encodes and decodes OrderInput as three required elements: a lines list of OrderLineInput, and
 * the fulfilment and payment strings. Decoding reads indices in input order into nullable locals
 * until DECODE_DONE, then ends the structure. It then builds the order, throwing
 * MissingFieldException for the first required element that is still null. Encoding writes all
 * three at fixed indices. In both directions, the list serializer comes from the first entry of
 * OrderInput.lineSerializers, read through value and cast to the list type.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

internal object OrderInputSerializer : GeneratedSerializer<OrderInput> {
    /**
     * childSerializers, the when branches and the encode calls all rely on this index order.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.OrderInput", this, 3).apply {
        addElement("lines", false)
        addElement("fulfilment", false)
        addElement("payment", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(OrderInput.lineSerializers[0].value, StringSerializer, StringSerializer)
    override fun deserialize(decoder: Decoder): OrderInput {
        val descriptor = OrderInputSerializer.descriptor
        val composite = decoder.beginStructure(descriptor)
        val serializers = OrderInput.lineSerializers
        var iterating = true
        var lines: List<OrderLineInput>? = null
        var fulfilment: String? = null
        var payment: String? = null
        while (iterating) {
            @Suppress("UNCHECKED_CAST")
            when (val index = composite.decodeElementIndex(descriptor)) {
                DECODE_DONE -> iterating = false
                // An empty lines list is non-null and passes the missing-field check; only an
                // absent lines element fails.
                0 -> lines = composite.decodeSerializableElement(descriptor, index, serializers[0].value as KSerializer<List<OrderLineInput>>, lines)
                // fulfilment and payment are accepted as any string, with no check against a fixed
                // set of values.
                1 -> fulfilment = composite.decodeStringElement(descriptor, index)
                2 -> payment = composite.decodeStringElement(descriptor, index)
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // For example, input holding lines and payment but no fulfilment throws
        // MissingFieldException for fulfilment.
        return OrderInput(
            lines ?: throw MissingFieldException("lines", descriptor.serialName),
            fulfilment ?: throw MissingFieldException("fulfilment", descriptor.serialName),
            payment ?: throw MissingFieldException("payment", descriptor.serialName),
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: OrderInput) {
        val descriptor = OrderInputSerializer.descriptor
        val composite = encoder.beginStructure(descriptor)
        composite.encodeSerializableElement(descriptor, 0, OrderInput.lineSerializers[0].value as SerializationStrategy<List<OrderLineInput>>, value.lines)
        composite.encodeStringElement(descriptor, 1, value.fulfilment)
        composite.encodeStringElement(descriptor, 2, value.payment)
        composite.endStructure(descriptor)
    }
}
