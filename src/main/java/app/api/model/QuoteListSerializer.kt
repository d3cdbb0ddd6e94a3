/*
 * Serializes QuoteList as one required element, quotes, at index 0, using the list serializer held
 * lazily in slot 0 of QuoteList.childSerializers. The same slot serves childSerializers,
 * deserialize and serialize. Decoding passes the list and a one-bit seen mask to the QuoteList
 * constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@InternalSerializationApi
internal object QuoteListSerializer : GeneratedSerializer<QuoteList> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "chat.bipe.shared.api.QuoteList",
        this,
        elementsCount = 1
    ).also { descriptor ->
        // 0
        descriptor.addElement(
            name = "quotes",
            isOptional = false,
        )
    }

    /**
     * Entry 0 must be the serializer of element 0, because the descriptor built with this object
     * derives its element descriptor from this array.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val typeSerial0 = QuoteList.childSerializers
        return arrayOf<KSerializer<*>>(
            typeSerial0[0].value,
        )
    }

    override fun deserialize(decoder: Decoder): QuoteList {
        return decoder.decodeStructure(descriptor) {
            // Get serializers
            val typeSerial0 = QuoteList.childSerializers

            // Variable declaration and initialization
            var seen1 = 0
            // This is left null when quotes is missing, and the constructor then sees seen1 = 0
            // instead of 0x1.
            var _v0: List<Quote>? = null

            // Loop and decode fields
            var done = false
            while (!done) {
                // Keys arrive from the format as indices; DECODE_DONE ends the loop, and any index
                // other than 0 throws UnknownFieldException.
                when (val decoderIndex = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> done = true

                    // 0
                    0 -> {
                        // Passing _v0 back in means a second quotes entry is handed to the list
                        // serializer together with the list read before it.
                        _v0 = decodeSerializableElement(descriptor, decoderIndex, typeSerial0[0].value, _v0) as List<Quote>?
                        seen1 = seen1 or 0x1
                    }

                    else -> throw UnknownFieldException(decoderIndex)
                }
            }

            // Create object
            QuoteList(
                seen1,
                _v0,
            )
        }
    }

    /**
     * quotes is written on every call, cast to KSerializer<Any?> so the generically typed slot
     * accepts the list.
     */
    override fun serialize(encoder: Encoder, value: QuoteList) {
        encoder.encodeStructure(descriptor) {
            // Get serializers
            val typeSerial0 = QuoteList.childSerializers

            // Encoding obj.quotes
            encodeSerializableElement(
                descriptor,
                0,
                typeSerial0[0].value as KSerializer<Any?>,
                value.quotes,
            )
        }
    }
}
