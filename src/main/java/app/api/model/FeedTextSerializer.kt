/*
 * Reads and writes FeedText as a structure with a single required string element, "text".
 * deserialize loops over element indices until the decoder reports that none remain, keeping the
 * last text read, and serialize writes that one string at index 0. The descriptor,
 * childSerializers and both methods must keep the same index.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object FeedTextSerializer : GeneratedSerializer<FeedText> {
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "chat.bipe.shared.api.FeedText",
            this,
            1
        ).apply {
            addElement("text", false)
        }

        override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(String.serializer())

        override fun deserialize(decoder: Decoder): FeedText {
            val descriptor = this.descriptor
            val input: CompositeDecoder = decoder.beginStructure(descriptor)
            var flag = true
            var index = 0
            var dec_text: String? = null
            while (flag) {
                // Keys may arrive in any order, so the loop asks the decoder which element comes
                // next instead of reading by position.
                when (val i = input.decodeElementIndex(descriptor)) {
                    -1 -> {
                        flag = false
                    }
                    0 -> {
                        dec_text = input.decodeStringElement(descriptor, 0)
                        // Bit 1 marks text as seen: for {"text":"hi"} index ends as 1 and dec_text
                        // as "hi", while with no text key they stay 0 and null.
                        index = index or 1
                    }
                    else -> throw UnknownFieldException(i)
                }
            }
            input.endStructure(descriptor)
            return FeedText(index, dec_text)
        }

        override fun serialize(encoder: Encoder, value: FeedText) {
            val output: CompositeEncoder = encoder.beginStructure(descriptor)
            val text = value.text
            output.encodeStringElement(descriptor, 0, text)
            output.endStructure(descriptor)
        }
    }
