@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

internal object BipeOrderLineInputSerializer : GeneratedSerializer<BipeOrderLineInput> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeOrderLineInput", this, 2).apply {
            // Indices 0 and 1 must stay aligned with childSerializers and the decode branches
            // below.
            addElement("item_id", isOptional = false)
            addElement("quantity", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer,
            IntSerializer,
        )

    override fun deserialize(decoder: Decoder): BipeOrderLineInput {
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        var decodeDone = false
        // Bit 1 marks item_id and bit 2 marks quantity; the mask and the values go to the
        // constructor.
        var bitMask = 0
        var itemId: String? = null
        // quantity starts at 0, so the bitMask alone tells an absent quantity from an explicit 0.
        var quantity = 0
        while (!decodeDone) {
            // Fields may arrive in any order; an index other than 0 or 1 throws
            // UnknownFieldException.
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decodeDone = true
                0 -> {
                    bitMask = bitMask or 1
                    itemId = compositeDecoder.decodeStringElement(descriptor, 0)
                }
                1 -> {
                    bitMask = bitMask or 2
                    quantity = compositeDecoder.decodeIntElement(descriptor, 1)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        return BipeOrderLineInput(
            bitMask,
            itemId,
            quantity,
        )
    }

    override fun serialize(encoder: Encoder, value: BipeOrderLineInput) {
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        // Both fields are always written, item_id first.
        compositeEncoder.encodeStringElement(descriptor, 0, value.itemId)
        compositeEncoder.encodeIntElement(descriptor, 1, value.quantity)
        compositeEncoder.endStructure(descriptor)
    }
}
