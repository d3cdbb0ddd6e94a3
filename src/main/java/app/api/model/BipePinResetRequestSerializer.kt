/*
 * Converts PinResetRequest to and from a structure with one required string element, new_pin.
 * deserialize stores the value and sets seen to 1 when the element arrives, and it throws on any
 * other index. After endStructure it fails if the pin never appeared. serialize writes the pin
 * back at index 0.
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

public object BipePinResetRequestSerializer : GeneratedSerializer<PinResetRequest> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipePinResetRequest", this, 1)
        .also { pluginGeneratedSerialDescriptor -> pluginGeneratedSerialDescriptor.addElement("new_pin", false) }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

    override fun deserialize(decoder: Decoder): PinResetRequest {
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        var NEW_PIN: String? = null
        var loop_condition = true
        var seen = 0

        while (loop_condition) {
            when (val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> loop_condition = false
                0 -> {
                    NEW_PIN = compositeDecoder.decodeStringElement(descriptor, 0)
                    // With only one element, seen is set to 1 outright instead of OR-ing in a bit,
                    // and a repeated new_pin keeps the last value.
                    seen = 1
                }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }

        // Example: an empty structure ends the loop at once with seen 0, so 1 and 0 fails the
        // check and throwMissingFieldException fires.
        compositeDecoder.endStructure(descriptor)

        // The field is required.
        if (1 != (seen and 1)) throwMissingFieldException(seen, 1, descriptor)

        // NEW_PIN cannot be null here because the check above passed.
        return PinResetRequest(NEW_PIN!!)
    }

    override fun serialize(encoder: Encoder, value: PinResetRequest) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.newPin)
        compositeEncoder.endStructure(descriptor)
    }
}
