/*
 * Converts BipeVoiceMediaRequest to and from one required boolean element, transcript. deserialize
 * reads the flag, marks it seen and throws for any other index, then fails if the flag never
 * arrived. serialize writes the flag at index 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

public object BipeVoiceMediaRequestSerializer : GeneratedSerializer<BipeVoiceMediaRequest> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeVoiceMediaRequest", this, 1)
        .also { pluginGeneratedSerialDescriptor -> pluginGeneratedSerialDescriptor.addElement("transcript", false) }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Boolean.serializer())

    override fun deserialize(decoder: Decoder): BipeVoiceMediaRequest {
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        // False is just a starting value: an absent transcript makes the check below throw, so a
        // missing flag is not read as false.
        var TRANSCRIPT: Boolean = false
        var loop_condition = true
        var seen = 0

        while (loop_condition) {
            when (val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> loop_condition = false
                0 -> {
                    TRANSCRIPT = compositeDecoder.decodeBooleanElement(descriptor, 0)
                    // With a single element, seen is set to 1 outright, and a repeated transcript
                    // key keeps the last value.
                    seen = 1
                }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }

        // Example: an empty structure ends the loop with seen 0, and 1 and 0 is 0, so
        // throwMissingFieldException fires before any request is built.
        compositeDecoder.endStructure(descriptor)

        // The field is required.
        if (1 != (seen and 1)) throwMissingFieldException(seen, 1, descriptor)

        // The decoded flag is the only constructor argument.
        return BipeVoiceMediaRequest(TRANSCRIPT)
    }

    override fun serialize(encoder: Encoder, value: BipeVoiceMediaRequest) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeBooleanElement(descriptor, 0, value.transcript)
        compositeEncoder.endStructure(descriptor)
    }
}
