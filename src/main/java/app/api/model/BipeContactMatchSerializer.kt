/*
 * Converts ContactMatch to and from a structure with two required strings and one optional
 * nullable string. deserialize collects elements by index into locals and a bit mask, requires
 * only bits 0 and 1, and passes the third element on as null when it is absent. serialize always
 * writes the first two elements and writes the third only when the format asks for defaults or the
 * value is non-null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object BipeContactMatchSerializer : GeneratedSerializer<ContactMatch> {
    /**
     * Element 2 is flagged optional (true), so input may leave it out, which is why bit 2 is not
     * in the required mask.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeContactMatch", this, 3).apply { addElement("phone", false); addElement("user_id", false); addElement("moved_at", true) }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), String.serializer().nullable)
    override fun deserialize(decoder: Decoder): ContactMatch {
        val descriptor = descriptor
        var decodeDone = false
        var index: Int
        var bitMask0 = 0
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null
        val composite = decoder.beginStructure(descriptor)
        while (!decodeDone) {
            index = composite.decodeElementIndex(descriptor)
            when (index) {
                DECODE_DONE -> decodeDone = true
                0 -> {
                    local0 = composite.decodeStringElement(descriptor, index)
                    bitMask0 = bitMask0 or 0x00000001
                }
                1 -> {
                    local1 = composite.decodeStringElement(descriptor, index)
                    bitMask0 = bitMask0 or 0x00000002
                }
                2 -> {
                    // local2 is passed in as the previous value; an explicit null in the input
                    // still sets bit 2.
                    local2 = composite.decodeNullableSerializableElement(descriptor, index, String.serializer(), local2)
                    bitMask0 = bitMask0 or 0x00000004
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Every non-optional element must have been read
        if ((bitMask0 and 0x00000003) != 0x00000003) {
            // The required mask 0x03 covers elements 0 and 1 only. Reading just phone gives
            // bitMask0 0x01, and 0x01 and 0x03 gives 0x01, so this throws for user_id.
            throwMissingFieldException(bitMask0, 0x00000003, descriptor)
        }
        return ContactMatch(local0!!, local1!!, local2)
    }
    override fun serialize(encoder: Encoder, value: ContactMatch) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        val local0 = value.id
        val local1 = value.detail
        // Element 0 is written from id, element 1 from label and element 2 from detail, while
        // deserialize passes the same three slots to the constructor by position, so both sides
        // must stay in step.
        composite.encodeStringElement(descriptor, 0, local0)
        composite.encodeStringElement(descriptor, 1, value.label)
        // A null detail is skipped unless the encoder is set to write defaults; in that case an
        // explicit null is written.
        if (composite.shouldEncodeElementDefault(descriptor, 2) || local1 != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, String.serializer(), local1)
        }
        composite.endStructure(descriptor)
    }
}
