/*
 * Reads and writes GroupLinkList as a structure with one required element, links, whose serializer
 * both directions take from the lazy slot 0 of GroupLinkList.serializers. Decoding loops over
 * element indices until the decoder reports done and records links in seenItems. It rejects input
 * where links never appeared, and encoding always writes the one element.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object GroupLinkListSerializer : GeneratedSerializer<GroupLinkList> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("chat.bipe.shared.api.GroupLinkList") {
        element("links", GroupLinkList.serializers[0].value.descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        GroupLinkList.serializers[0].value
    )

    override fun deserialize(decoder: Decoder): GroupLinkList {
        val dec = decoder.beginStructure(descriptor)
        val serializers = GroupLinkList.serializers
        var value: List<BipeGroupLink>? = null
        var seenItems = 0
        while (true) {
            when (val index = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    // What was already read is passed back as the previous value, so a repeated
                    // links key goes through the same serializer with it.
                    value = dec.decodeSerializableElement(descriptor, index, serializers[0].value, value)
                    seenItems = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        dec.endStructure(descriptor)
        // Example: {} leaves seenItems 0, so 0 and 1 is 0 and the missing-field exception is
        // thrown, while {"links":[]} gives 1 and an empty list.
        if ((seenItems and 1) != 1) throwMissingFieldException(seenItems, 1, descriptor)
        return GroupLinkList(
            links = value!!
        )
    }

    override fun serialize(encoder: Encoder, value: GroupLinkList) {
        val enc = encoder.beginStructure(descriptor)
        val serializers = GroupLinkList.serializers
        enc.encodeSerializableElement(descriptor, 0, serializers[0].value, value.links)
        enc.endStructure(descriptor)
    }
}
