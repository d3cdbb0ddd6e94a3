/*
 * Converts CatalogOrder, a single required list of item id strings, to and from a one-element
 * structure. The list serializer comes from slot 0 of CatalogOrder.serializers. childSerializers,
 * deserialize and serialize all share that slot, so it decides how the list is read and written.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object CatalogOrderSerializer : GeneratedSerializer<CatalogOrder> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.CatalogOrder", this, 1).apply { addElement("item_ids", false) }
    /**
     * Reading .value resolves the lazy list serializer on first use, and later calls reuse the
     * same instance.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(CatalogOrder.serializers[0].value)
    override fun deserialize(decoder: Decoder): CatalogOrder {
        val descriptor = descriptor
        var decodeDone = false
        var index: Int
        var bitMask0 = 0
        var local0: List<String>? = null
        val composite = decoder.beginStructure(descriptor)
        while (!decodeDone) {
            index = composite.decodeElementIndex(descriptor)
            when (index) {
                DECODE_DONE -> decodeDone = true
                0 -> {
                    // An empty list is accepted and sets bit 0 like any other list; only a missing
                    // item_ids element fails the check below.
                    local0 = composite.decodeSerializableElement(descriptor, index, CatalogOrder.serializers[0].value, local0) as List<String>
                    bitMask0 = bitMask0 or 0x00000001
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Every non-optional element must have been read
        if ((bitMask0 and 0x00000001) != 0x00000001) {
            // With one element the mask is 0x01. An empty object leaves bitMask0 at 0, and 0 and
            // 0x01 gives 0, so this throws for item_ids.
            throwMissingFieldException(bitMask0, 0x00000001, descriptor)
        }
        return CatalogOrder(local0!!)
    }
    override fun serialize(encoder: Encoder, value: CatalogOrder) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        val local0 = value.itemIds
        // The cast to KSerializer<List<String>> is unchecked; it lets the typed itemIds value be
        // passed to encodeSerializableElement.
        composite.encodeSerializableElement(descriptor, 0, CatalogOrder.serializers[0].value as KSerializer<List<String>>, local0)
        composite.endStructure(descriptor)
    }
}
