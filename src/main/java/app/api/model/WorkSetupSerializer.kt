/*
 * Reads and writes a work setup as three required elements: a steps list, a done_count integer and
 * a first_tool string. The steps serializer lives in slot 0 of BipeWorkSetup.childSerializers as a
 * lazy value. childSerializers(), deserialize and serialize all fetch it from there, while the
 * other two elements use the built-in Int and String serializers. deserialize records each element
 * it sees in a bit mask passed to the constructor. serialize writes all three unconditionally,
 * since none is optional.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object WorkSetupSerializer : GeneratedSerializer<BipeWorkSetup>, KSerializer<BipeWorkSetup> {
    /**
     * All three elements are marked required. Indices 0, 1 and 2 are what the decode cases and the
     * bits 0x1, 0x2 and 0x4 refer to.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeWorkSetup", this, 3).let { d ->
            d.addElement("steps", false)
            d.addElement("done_count", false)
            d.addElement("first_tool", false)
            d
        }
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf<KSerializer<*>>(
            BipeWorkSetup.childSerializers[0].value,
            Int.serializer(),
            String.serializer(),
        )
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): BipeWorkSetup {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        val childSerializers = BipeWorkSetup.childSerializers
        // Bit n is set once element n has been read; the constructor checks the required ones.
        var seen = 0
        var steps: List<String>? = null
        // doneCount starts at 0, and steps and firstTool start at null, so a missing element shows
        // up only as a clear bit in seen.
        var doneCount = 0
        var firstTool: String? = null
        var loop = true
        while (loop) {
            // For input lacking done_count, seen ends as 0x1 or 0x4 = 0x5 and doneCount stays 0.
            // Any index past 2 throws UnknownFieldException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> {
                    // The lazy slot is read through .value, and the result is cast to the list
                    // type, an unchecked cast covered by the suppression on deserialize.
                    steps = composite.decodeSerializableElement(
                        descriptor, 0, childSerializers[0].value,
                        steps,
                    ) as List<String>
                    seen = seen or 0x1
                }
                1 -> {
                    doneCount = composite.decodeIntElement(descriptor, 1)
                    seen = seen or 0x2
                }
                2 -> {
                    firstTool = composite.decodeStringElement(descriptor, 2)
                    seen = seen or 0x4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        return BipeWorkSetup(
            seen,
            steps,
            doneCount,
            firstTool,
        )
    }
    override fun serialize(encoder: Encoder, value: BipeWorkSetup) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        @Suppress("UNCHECKED_CAST")
        val stepsSerializer = BipeWorkSetup.childSerializers[0].value as KSerializer<List<BipeWorkSetupStep>>
        composite.encodeSerializableElement(descriptor, 0, stepsSerializer, value.steps)
        // doneCount and firstTool are written every time, in index order after steps.
        composite.encodeIntElement(descriptor, 1, value.doneCount)
        composite.encodeStringElement(descriptor, 2, value.firstTool)
        composite.endStructure(descriptor)
    }
}
