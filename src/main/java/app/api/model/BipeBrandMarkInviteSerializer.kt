/*
 * Converts BrandMarkInvite to and from a structure of four required strings. The descriptor fixes
 * each element's name and index. deserialize reads elements in whatever order the decoder reports
 * them, records each one in a bit mask, and builds the object only once all four bits are set.
 * serialize writes the same four elements in index order, so both methods and the descriptor must
 * change together when an element is added, renamed or reordered.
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
object BipeBrandMarkInviteSerializer : GeneratedSerializer<BrandMarkInvite> {
    /**
     * The second argument false marks each element as non-optional, so every one must appear on
     * input; indexes 0 to 3 are the numbers matched in deserialize and written in serialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeBrandMarkInvite", this, 4).apply { addElement("id", false); addElement("label", false); addElement("created_at", false); addElement("expires_at", false) }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), String.serializer(), String.serializer())
    override fun deserialize(decoder: Decoder): BrandMarkInvite {
        val descriptor = descriptor
        var decodeDone = false
        var index: Int
        var bitMask0 = 0
        var local0: String? = null
        var local1: String? = null
        var local2: String? = null
        var local3: String? = null
        val composite = decoder.beginStructure(descriptor)
        while (!decodeDone) {
            // Elements may arrive in any order; a repeated element overwrites the earlier local,
            // and its bit stays set.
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
                    local2 = composite.decodeStringElement(descriptor, index)
                    bitMask0 = bitMask0 or 0x00000004
                }
                3 -> {
                    local3 = composite.decodeStringElement(descriptor, index)
                    bitMask0 = bitMask0 or 0x00000008
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Every non-optional element must have been read
        if ((bitMask0 and 0x0000000F) != 0x0000000F) {
            // Example: if only id and label were read, bitMask0 is 0x03, and 0x03 and 0x0F gives
            // 0x03, not 0x0F, so this throws and names created_at and expires_at as missing.
            throwMissingFieldException(bitMask0, 0x0000000F, descriptor)
        }
        // The !! assertions cannot fail because the mask check has shown that all four locals were
        // assigned from non-null string reads.
        return BrandMarkInvite(local0!!, local1!!, local2!!, local3!!)
    }
    override fun serialize(encoder: Encoder, value: BrandMarkInvite) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.id)
        composite.encodeStringElement(descriptor, 1, value.label)
        composite.encodeStringElement(descriptor, 2, value.createdAt)
        composite.encodeStringElement(descriptor, 3, value.expiresAt)
        composite.endStructure(descriptor)
    }
}
