/*
 * Converts BipeCatalogPrice to and from structured formats with a required mode and two optional,
 * nullable elements, text and amount_cents. Deserialize collects whatever elements arrive into
 * locals and a presence mask before constructing the object. Serialize always writes mode, but
 * writes the optional two only when they are non-null or the output format asks for defaults.
 * childSerializers wraps those two serializers with nullable so each can accept an explicit null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

internal object BipeCatalogPriceSerializer : GeneratedSerializer<BipeCatalogPrice> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeCatalogPrice", this, 3).apply {
            addElement("mode", isOptional = false)
            addElement("text", isOptional = true)
            addElement("amount_cents", isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer,
            StringSerializer.nullable,
            LongSerializer.nullable,
        )

    override fun deserialize(decoder: Decoder): BipeCatalogPrice {
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        var decodeDone = false
        // Bits 1, 2 and 4 track mode, text and amount_cents. Input with mode and amount_cents only
        // gives 1 or 4 = 5, and text reaches the constructor as null.
        var bitMask = 0
        var mode: String? = null
        var text: String? = null
        var amountCents: Long? = null
        while (!decodeDone) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decodeDone = true
                0 -> {
                    bitMask = bitMask or 1
                    mode = compositeDecoder.decodeStringElement(descriptor, 0)
                }
                1 -> {
                    bitMask = bitMask or 2
                    // The current value of text is passed as the previous value to the nullable
                    // decode, and an explicit null in the input is accepted here.
                    text = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, StringSerializer, text)
                }
                2 -> {
                    bitMask = bitMask or 4
                    amountCents = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, LongSerializer, amountCents)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        return BipeCatalogPrice(
            bitMask,
            mode,
            text,
            amountCents,
        )
    }

    override fun serialize(encoder: Encoder, value: BipeCatalogPrice) {
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.mode)
        // Example: with text null and amountCents 1999, under a format that skips defaults, the
        // output holds mode and amount_cents = 1999 and omits text entirely.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.text != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.text)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.amountCents != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 2, LongSerializer, value.amountCents)
        }
        compositeEncoder.endStructure(descriptor)
    }
}
