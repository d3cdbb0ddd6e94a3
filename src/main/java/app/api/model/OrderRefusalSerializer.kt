/*
 * Converts OrderRefusal, whose only content is a required reason string, to and from a one-element
 * structure. deserialize loops until the decoder reports the end, keeps the last reason seen and
 * sets bit 0. If that bit is still clear, it fails. serialize writes the reason as element 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object OrderRefusalSerializer : GeneratedSerializer<OrderRefusal> {
    /**
     * The element is registered as non-optional, so the bit check in deserialize treats a missing
     * reason as an error.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.OrderRefusal", this, 1).apply { addElement("reason", false) }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())
    override fun deserialize(decoder: Decoder): OrderRefusal {
        val descriptor = descriptor
        var decodeDone = false
        var index: Int
        var bitMask0 = 0
        var local0: String? = null
        val composite = decoder.beginStructure(descriptor)
        while (!decodeDone) {
            index = composite.decodeElementIndex(descriptor)
            when (index) {
                DECODE_DONE -> decodeDone = true
                0 -> {
                    local0 = composite.decodeStringElement(descriptor, index)
                    bitMask0 = bitMask0 or 0x00000001
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Every non-optional element must have been read
        if ((bitMask0 and 0x00000001) != 0x00000001) {
            // An empty object leaves bitMask0 at 0, and 0 and 0x01 gives 0, so decoding stops
            // here; an empty reason string still counts as present.
            throwMissingFieldException(bitMask0, 0x00000001, descriptor)
        }
        // local0 can only be null when bit 0 is clear, and the check above already rejected that
        // case, so !! does not throw.
        return OrderRefusal(local0!!)
    }
    override fun serialize(encoder: Encoder, value: OrderRefusal) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        val local0 = value.reason
        composite.encodeStringElement(descriptor, 0, local0)
        composite.endStructure(descriptor)
    }
}
