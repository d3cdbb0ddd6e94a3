/*
 * Serializes LiveTools as a structure with one required element, tools, at index 0. Its list
 * serializer comes from the lazy slot 0 of LiveTools.childSerializers. deserialize and serialize
 * read that slot each time they run. Decoding hands the constructor the decoded list plus a mask
 * recording whether tools appeared.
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
internal object LiveToolsSerializer : GeneratedSerializer<LiveTools> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "chat.bipe.shared.api.LiveTools",
        this,
        elementsCount = 1
    ).also { descriptor ->
        // 0
        descriptor.addElement(
            name = "tools",
            isOptional = false,
        )
    }

    /**
     * This forces slot 0's lazy, and the descriptor created with this object takes its element 0
     * descriptor from the result.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val typeSerial0 = LiveTools.childSerializers
        return arrayOf<KSerializer<*>>(
            typeSerial0[0].value,
        )
    }

    override fun deserialize(decoder: Decoder): LiveTools {
        return decoder.decodeStructure(descriptor) {
            // Get serializers
            val typeSerial0 = LiveTools.childSerializers

            // Variable declaration and initialization
            var seen1 = 0
            // This is null until tools is read, so an object without tools reaches the constructor
            // as null with seen1 at 0.
            var _v0: List<LiveTool>? = null

            // Loop and decode fields
            var done = false
            while (!done) {
                when (val decoderIndex = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> done = true

                    // 0
                    0 -> {
                        // The current value is passed as the previous one, so a repeated tools key
                        // gives the list serializer what was decoded earlier.
                        _v0 = decodeSerializableElement(descriptor, decoderIndex, typeSerial0[0].value, _v0) as List<LiveTool>?
                        seen1 = seen1 or 0x1
                    }

                    else -> throw UnknownFieldException(decoderIndex)
                }
            }

            // Create object
            LiveTools(
                seen1,
                _v0,
            )
        }
    }

    /**
     * The cast to KSerializer<Any?> lets the generically typed slot accept value.tools, and the
     * element is always written because it is not optional.
     */
    override fun serialize(encoder: Encoder, value: LiveTools) {
        encoder.encodeStructure(descriptor) {
            // Get serializers
            val typeSerial0 = LiveTools.childSerializers

            // Encoding obj.tools
            encodeSerializableElement(
                descriptor,
                0,
                typeSerial0[0].value as KSerializer<Any?>,
                value.tools,
            )
        }
    }
}
