// PluginGeneratedSerialDescriptor is internal to kotlinx.serialization.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/** Serializer for [BipeProfileFactsResponse]. */
object BipeProfileFactsResponseSerializer : GeneratedSerializer<BipeProfileFactsResponse> {
    /**
     * A single required element, "facts", which holds a list of BipeProfileFact.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeProfileFactsResponse", this, 1).also {
        it.addElement("facts", false)
    }

    /**
     * The list serializer comes from slot 0 of the companion's serializers array. The !! throws
     * NullPointerException if that slot is null, and .value resolves the lazy entry on first use.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(BipeProfileFactsResponse.serializers[0]!!.value)

    override fun deserialize(decoder: Decoder): BipeProfileFactsResponse {
        // Only bit 0b1 exists. An input without "facts" ends with mask 0 and facts null, and the
        // constructor receives both as they are.
        var seenMask = 0
        var facts: List<BipeProfileFact>? = null
        val input = decoder.beginStructure(descriptor)
        // The array is fetched once before the loop, so every read of index 0 reuses the same
        // reference.
        val serializers = BipeProfileFactsResponse.serializers
        var shouldContinue = true
        while (shouldContinue) {
            val idx = input.decodeElementIndex(descriptor)
            when (idx) {
                CompositeDecoder.DECODE_DONE -> shouldContinue = false
                0 -> {
                    // The list read so far is passed as the previous value, so a repeated "facts"
                    // key hands the earlier list back to the decoder.
                    facts = input.decodeSerializableElement(descriptor, 0, serializers[0]!!.value, facts)
                    seenMask = seenMask or 0b1
                }
                else -> throw UnknownFieldException(idx)
            }
        }
        input.endStructure(descriptor)
        return BipeProfileFactsResponse(seenMask, facts)
    }

    override fun serialize(encoder: Encoder, value: BipeProfileFactsResponse) {
        val output = encoder.beginStructure(descriptor)
        // The write path looks up the same slot 0 entry, so both directions use one list
        // serializer.
        output.encodeSerializableElement(descriptor, 0, BipeProfileFactsResponse.serializers[0]!!.value, value.facts)
        output.endStructure(descriptor)
    }
}
