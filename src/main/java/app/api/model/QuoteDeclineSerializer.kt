/*
 * Reads and writes QuoteDecline as a structure holding one required integer element, version.
 * Deserialize loops over the element indices from the decoder, records the value along with a
 * presence mask, and builds the object from both. Serialize writes version at index 0. The
 * descriptor's element index and the childSerializers order must match what the two methods use.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object QuoteDeclineSerializer : GeneratedSerializer<QuoteDecline> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.api.QuoteDecline", this, 1).apply {
            addElement("version", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            IntSerializer,
        )

    override fun deserialize(decoder: Decoder): QuoteDecline {
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        var decodeDone = false
        // Bit 1 marks version as seen. Input with version 3 yields bitMask 1 and version 3, while
        // an empty object yields 0 and version 0.
        var bitMask = 0
        var version = 0
        while (!decodeDone) {
            // Any index other than 0 or DECODE_DONE throws UnknownFieldException, and a repeated
            // version key keeps the last value.
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decodeDone = true
                0 -> {
                    bitMask = bitMask or 1
                    version = compositeDecoder.decodeIntElement(descriptor, 0)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        return QuoteDecline(
            bitMask,
            version,
        )
    }

    override fun serialize(encoder: Encoder, value: QuoteDecline) {
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeIntElement(descriptor, 0, value.version)
        compositeEncoder.endStructure(descriptor)
    }
}
