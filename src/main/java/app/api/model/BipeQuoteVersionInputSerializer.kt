/*
 * Converts BipeQuoteVersionInput to and from a structure with a required list of quote lines, a
 * required valid_until string and an optional visit_service_id. The list serializer is not built
 * here. It is read from slot 0 of BipeQuoteVersionInput.serializers, and childSerializers,
 * deserialize and serialize all share that lazily resolved entry. Required elements are tracked in
 * a bit mask and checked once the decoder reports the end of the structure.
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
object BipeQuoteVersionInputSerializer : GeneratedSerializer<BipeQuoteVersionInput> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeQuoteVersionInput", this, 3).apply { addElement("lines", false); addElement("valid_until", false); addElement("visit_service_id", true) }
    /**
     * Slot 0 is asserted non-null with !! and then forced through .value, so that slot must hold
     * an entry before any of these three methods runs.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(BipeQuoteVersionInput.serializers[0]!!.value, String.serializer(), String.serializer().nullable)
    override fun deserialize(decoder: Decoder): BipeQuoteVersionInput {
        val descriptor = descriptor
        var decodeDone = false
        var index: Int
        var bitMask0 = 0
        var local0: List<BipeQuoteLineInput>? = null
        var local1: String? = null
        var local2: String? = null
        val composite = decoder.beginStructure(descriptor)
        while (!decodeDone) {
            index = composite.decodeElementIndex(descriptor)
            when (index) {
                DECODE_DONE -> decodeDone = true
                0 -> {
                    // The decoded value is cast to List<BipeQuoteLineInput>; at run time this
                    // checks only that it is a List, not the type of its elements.
                    local0 = composite.decodeSerializableElement(descriptor, index, BipeQuoteVersionInput.serializers[0]!!.value, local0) as List<BipeQuoteLineInput>
                    bitMask0 = bitMask0 or 0x00000001
                }
                1 -> {
                    local1 = composite.decodeStringElement(descriptor, index)
                    bitMask0 = bitMask0 or 0x00000002
                }
                2 -> {
                    local2 = composite.decodeNullableSerializableElement(descriptor, index, String.serializer(), local2)
                    bitMask0 = bitMask0 or 0x00000004
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Every non-optional element must have been read
        if ((bitMask0 and 0x00000003) != 0x00000003) {
            // The mask 0x03 covers lines and valid_until. A body with only lines and
            // visit_service_id gives 0x05, and 0x05 and 0x03 gives 0x01, so this throws for
            // valid_until.
            throwMissingFieldException(bitMask0, 0x00000003, descriptor)
        }
        return BipeQuoteVersionInput(local0!!, local1!!, local2)
    }
    override fun serialize(encoder: Encoder, value: BipeQuoteVersionInput) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        val local0 = value.lines
        val local1 = value.visitServiceId
        composite.encodeSerializableElement(descriptor, 0, BipeQuoteVersionInput.serializers[0]!!.value as KSerializer<List<BipeQuoteLineInput>>, local0)
        composite.encodeStringElement(descriptor, 1, value.validUntil)
        // visit_service_id is left out when null unless the encoder writes defaults; validUntil is
        // written before this check so the elements go out in index order 0, 1, 2.
        if (composite.shouldEncodeElementDefault(descriptor, 2) || local1 != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, String.serializer(), local1)
        }
        composite.endStructure(descriptor)
    }
}
