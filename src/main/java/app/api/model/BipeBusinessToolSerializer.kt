/*
 * Converts BipeBusinessTool to and from a kotlinx.serialization format, with required id and state
 * strings and an optional, nullable missing string. Decoding reads elements in payload order and
 * sets bit i of a mask for each element read. That mask is passed to the constructor between state
 * and missing. Encoding always writes id and state, but it skips missing when that value is null,
 * unless the format asks for defaults. The suppression lets this object use the library's internal
 * serializer classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.StringSerializer

object BipeBusinessToolSerializer : GeneratedSerializer<BipeBusinessTool> {
    /**
     * Only missing, at index 2, is flagged optional (true), so a format may accept payloads
     * without that key.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeBusinessTool", this, 3).apply {
        addElement("id", false)
        addElement("state", false)
        addElement("missing", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Slot 2 is nullable, matching the nullable decode and encode calls for index 2.
        return arrayOf(StringSerializer, StringSerializer, StringSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): BipeBusinessTool {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // For example, a payload with only id and state gives 0b011 (3). Adding missing, even as
        // an explicit null, gives 0b111 (7).
        var bitMask = 0
        var id: String? = null
        var state: String? = null
        var missing: String? = null
        var keepDecoding = true
        while (keepDecoding) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> keepDecoding = false
                0 -> {
                    id = compositeDecoder.decodeStringElement(descriptor, 0)
                    bitMask = bitMask or 0b001
                }
                1 -> {
                    state = compositeDecoder.decodeStringElement(descriptor, 1)
                    bitMask = bitMask or 0b010
                }
                2 -> {
                    // An explicit null still sets bit 2, so the mask can tell a null value from an
                    // absent key.
                    missing = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, StringSerializer, missing)
                    bitMask = bitMask or 0b100
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // The constructor's argument order places the mask third, between state and missing, not
        // first.
        return BipeBusinessTool(id, state, bitMask, missing)
    }

    override fun serialize(encoder: Encoder, value: BipeBusinessTool) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.id)
        compositeEncoder.encodeStringElement(descriptor, 1, value.state)
        // When the format leaves defaults out, a null missing is not written at all. A non-null
        // value is always written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.missing != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.missing)
        }
        compositeEncoder.endStructure(descriptor)
    }
}
