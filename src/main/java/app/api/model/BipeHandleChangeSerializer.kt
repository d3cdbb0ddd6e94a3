/*
 * Converts HandleChange to and from a four-element structure whose timestamp goes through
 * InstantSerializer. deserialize fills locals and a bit mask in any arrival order, requires
 * user_id and at, and leaves old and new null when they are absent. serialize first reads the
 * properties into locals. It then writes user_id, writes each optional handle only when it is
 * non-null or defaults are requested, and writes the timestamp last, keeping index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import java.time.Instant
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
object BipeHandleChangeSerializer : GeneratedSerializer<HandleChange> {
    /**
     * old and new are optional (true), while user_id and at are required; that gives bits 0 and 3,
     * which is the mask 0x09 checked in deserialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeHandleChange", this, 4).apply { addElement("user_id", false); addElement("old", true); addElement("new", true); addElement("at", false) }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer().nullable, String.serializer().nullable, InstantSerializer)
    override fun deserialize(decoder: Decoder): HandleChange {
        val descriptor = descriptor
        var decodeDone = false
        var index: Int
        var bitMask0 = 0
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null
        var local3: Instant? = null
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
                    local1 = composite.decodeNullableSerializableElement(descriptor, index, String.serializer(), local1)
                    bitMask0 = bitMask0 or 0x00000002
                }
                2 -> {
                    local2 = composite.decodeNullableSerializableElement(descriptor, index, String.serializer(), local2)
                    bitMask0 = bitMask0 or 0x00000004
                }
                3 -> {
                    // The Instant is decoded through InstantSerializer rather than as a plain
                    // string, so its wire form is whatever that serializer defines.
                    local3 = composite.decodeSerializableElement(descriptor, index, InstantSerializer, local3)
                    bitMask0 = bitMask0 or 0x00000008
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Every non-optional element must have been read
        if ((bitMask0 and 0x00000009) != 0x00000009) {
            // Example: input holding only user_id and new gives bitMask0 0x05, and 0x05 and 0x09
            // gives 0x01, not 0x09, so this throws and names at as missing.
            throwMissingFieldException(bitMask0, 0x00000009, descriptor)
        }
        // local1 and local2 may still be null here and are passed as they are; only local0 and
        // local3 are asserted non-null.
        return HandleChange(local0!!, local1, local2, local3!!)
    }
    override fun serialize(encoder: Encoder, value: HandleChange) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        val local0 = value.userId
        // newHandle goes into local1 and oldHandle into local2. Element 1 (old) is written from
        // local2 and element 2 (new) from local1, so old pairs with oldHandle and new with
        // newHandle.
        val local1 = value.newHandle
        val local2 = value.oldHandle
        composite.encodeStringElement(descriptor, 0, local0)
        if (composite.shouldEncodeElementDefault(descriptor, 1) || local2 != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, String.serializer(), local2)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || local1 != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, String.serializer(), local1)
        }
        composite.encodeSerializableElement(descriptor, 3, InstantSerializer, value.changedAt)
        composite.endStructure(descriptor)
    }
}
