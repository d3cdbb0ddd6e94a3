/*
 * Reads and writes a BipeKeptMediaList, whose single required element, media, holds a list of
 * BipeMediaRef. Slot 0 of BipeKeptMediaList.serializers supplies the list serializer to
 * childSerializers, deserialize and serialize alike, and each call looks it up once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object BipeKeptMediaListSerializer : GeneratedSerializer<BipeKeptMediaList> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeKeptMediaList", this, 1).apply {
            addElement("media", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        BipeKeptMediaList.serializers[0].value,
    )

    override fun deserialize(decoder: Decoder): BipeKeptMediaList {
        var media: List<BipeMediaRef>? = null
        val mediaSerializer = BipeKeptMediaList.serializers[0].value
        // Input may contain only index 0: any other index throws UnknownFieldException, and
        // DECODE_DONE ends the loop.
        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> media = decodeSerializableElement(descriptor, 0, mediaSerializer, media)
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // Decoding fails after the structure is closed if media never appeared; a present but
        // empty list is kept as it is.
        return BipeKeptMediaList(
            media ?: throw MissingFieldException("media", descriptor.serialName),
        )
    }

    override fun serialize(encoder: Encoder, value: BipeKeptMediaList) {
        val mediaSerializer = BipeKeptMediaList.serializers[0].value
        encoder.encodeStructure(descriptor) {
            // media is written on every call, so an empty list still appears on the wire.
            encodeSerializableElement(descriptor, 0, mediaSerializer, value.media)
        }
    }
}
