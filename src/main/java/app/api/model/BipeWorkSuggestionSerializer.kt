/*
 * Serializes a BipeWorkSuggestion as two required string elements, id and tool, and reads them
 * back. The companion builds one instance and the descriptor when first loaded. childSerializers,
 * the descriptor and both methods share the index order 0 = id, 1 = tool.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public class BipeWorkSuggestionSerializer : GeneratedSerializer<BipeWorkSuggestion> {
    override val descriptor: SerialDescriptor
        get() = Companion.descriptor

    public override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer, StringSerializer)

    public override fun deserialize(decoder: Decoder): BipeWorkSuggestion {
        val dec = decoder.beginStructure(descriptor)
        // This presence mask is passed to the constructor: reading both elements gives 3, and
        // reading only id gives 1.
        var i = 0
        var tmp0_id: String? = null
        var tmp1_tool: String? = null
        do {
            val idx = dec.decodeElementIndex(descriptor)
            // -1 means the decoder has no more elements and ends the loop; an index other than 0
            // or 1 throws UnknownFieldException.
            when (idx) {
            -1 -> break
            0 -> {
                tmp0_id = dec.decodeStringElement(descriptor, idx)
                i = i or 1
                }
            1 -> {
                tmp1_tool = dec.decodeStringElement(descriptor, idx)
                i = i or 2
                }
            else -> throw UnknownFieldException(idx)
            }
        } while (true)
        dec.endStructure(descriptor)
        return BipeWorkSuggestion(i, tmp0_id, tmp1_tool)
    }

    public override fun serialize(encoder: Encoder, `value`: BipeWorkSuggestion) {
        // Both strings are written every time, in descriptor order, between beginStructure and
        // endStructure.
        val enc = encoder.beginStructure(descriptor)
        enc.encodeStringElement(descriptor, 0, `value`.id)
        enc.encodeStringElement(descriptor, 1, `value`.tool)
        enc.endStructure(descriptor)
    }

    public companion object {
        public val instance: BipeWorkSuggestionSerializer

        private val descriptor: SerialDescriptor

        init {
            val serialClassDesc = BipeWorkSuggestionSerializer()
            instance = serialClassDesc
            val classDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeWorkSuggestion",
                    serialClassDesc, 2)
            classDescriptor.addElement("id", false)
            classDescriptor.addElement("tool", false)
            descriptor = classDescriptor
        }
    }
}
