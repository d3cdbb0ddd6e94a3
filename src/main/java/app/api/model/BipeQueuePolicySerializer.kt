/*
 * Converts BipeQueuePolicy to and from one required integer element, no_show_after_minutes.
 * deserialize reads the int and marks it seen, then refuses input where the element never
 * appeared. serialize writes the single value at index 0.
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

public object BipeQueuePolicySerializer : GeneratedSerializer<BipeQueuePolicy> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeQueuePolicy", this, 1)
        .also { pluginGeneratedSerialDescriptor -> pluginGeneratedSerialDescriptor.addElement("no_show_after_minutes", false) }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Int.serializer())

    override fun deserialize(decoder: Decoder): BipeQueuePolicy {
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        // Zero is only a starting value: if the element is absent the missing-field check throws,
        // so a policy is never built from this default.
        var NO_SHOW_AFTER_MINUTES: Int = 0
        var loop_condition = true
        var seen = 0

        while (loop_condition) {
            when (val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> loop_condition = false
                0 -> {
                    // The int is taken as decoded with no range check, so zero or negative minutes
                    // pass through.
                    NO_SHOW_AFTER_MINUTES = compositeDecoder.decodeIntElement(descriptor, 0)
                    seen = 1
                }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }

        // Example: input with no fields leaves seen at 0, and 1 and 0 is 0, not 1, so the check
        // below fails instead of returning a policy.
        compositeDecoder.endStructure(descriptor)

        // The field is required.
        if (1 != (seen and 1)) throwMissingFieldException(seen, 1, descriptor)

        return BipeQueuePolicy(NO_SHOW_AFTER_MINUTES)
    }

    override fun serialize(encoder: Encoder, value: BipeQueuePolicy) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeIntElement(descriptor, 0, value.noShowAfterMinutes)
        compositeEncoder.endStructure(descriptor)
    }
}
