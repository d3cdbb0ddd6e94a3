/*
 * Converts a BusinessStop to and from a structure whose one required element, stopped, is a
 * boolean. deserialize reads elements by the index the decoder reports and sets bit 0 of seen when
 * stopped is read. It closes the structure, and only then throws if the bit is unset. serialize
 * writes the value as element 0. The suppression gives access to the library's internal serializer
 * API.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object BusinessStopSerializer : GeneratedSerializer<BusinessStop> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BusinessStop", this, 1).apply {
            addElement("stopped", false)
        }

    /**
     * The order must match the descriptor: element 0 uses the Boolean serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Boolean.serializer())
    }

    override fun deserialize(
        decoder: Decoder,
    ): BusinessStop {
        val serialDesc = descriptor
        val struct = decoder.beginStructure(serialDesc)
        var loop = true
        var index = 0
        // Bitmask of the elements that were present in the input
        var seen = 0

        var stopped = false
        while (loop) {
            index = struct.decodeElementIndex(serialDesc)
            when (index) {
                -1 -> loop = false
                0 -> {
                    // A repeated stopped element overwrites the earlier value, and seen keeps bit
                    // 0 set.
                    stopped = struct.decodeBooleanElement(serialDesc, index)
                    seen = seen or 1
                }
                else -> throw kotlinx.serialization.UnknownFieldException(index)
            }
        }

        struct.endStructure(serialDesc)

        if ((seen and 1) != 1) {
            throwMissingFieldException(seen, 1, serialDesc)
        }

        // No null check is needed because stopped is a plain Boolean; the bit test above is what
        // proves the value came from the input.
        return BusinessStop(
            stopped = stopped,
        )
    }

    override fun serialize(encoder: Encoder, value: BusinessStop) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        output.encodeBooleanElement(serialDesc, 0, value.`stopped`)
        output.endStructure(serialDesc)
    }

}
