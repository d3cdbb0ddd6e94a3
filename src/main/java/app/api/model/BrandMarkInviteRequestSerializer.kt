/*
 * Serializes BrandMarkInviteRequest as a structure with a single required string element, label,
 * at index 0. The descriptor, childSerializers and both directions share that index. Decoding
 * passes the value and a one-bit mask of whether label was seen to the constructor.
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
import kotlinx.serialization.internal.StringSerializer

@InternalSerializationApi
internal object BrandMarkInviteRequestSerializer : GeneratedSerializer<BrandMarkInviteRequest> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "chat.bipe.shared.api.BrandMarkInviteRequest",
        this,
        elementsCount = 1
    ).also { descriptor ->
        // 0
        descriptor.addElement(
            name = "label",
            isOptional = false,
        )
    }

    /**
     * The single entry is the string serializer that the descriptor uses for element 0.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerial = StringSerializer
        return arrayOf<KSerializer<*>>(
            stringSerial,
        )
    }

    override fun deserialize(decoder: Decoder): BrandMarkInviteRequest {
        return decoder.decodeStructure(descriptor) {
            // Variable declaration and initialization
            var seen1 = 0
            // This stays null if the input has no label; seen1 then remains 0, and both are still
            // passed to the constructor.
            var _v0: String? = null

            // Loop and decode fields
            var done = false
            while (!done) {
                // An empty object ends the loop at once with DECODE_DONE, and any index other than
                // 0 throws UnknownFieldException.
                when (val decoderIndex = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> done = true

                    // 0
                    0 -> {
                        _v0 = decodeStringElement(descriptor, decoderIndex)
                        seen1 = seen1 or 0x1
                    }

                    else -> throw UnknownFieldException(decoderIndex)
                }
            }

            // Create object
            BrandMarkInviteRequest(
                seen1,
                _v0,
            )
        }
    }

    /**
     * label is written at index 0 on every call, since the element is not optional.
     */
    override fun serialize(encoder: Encoder, value: BrandMarkInviteRequest) {
        encoder.encodeStructure(descriptor) {

            // Encoding obj.label
            encodeStringElement(
                descriptor,
                0,
                value.label,
            )
        }
    }
}
