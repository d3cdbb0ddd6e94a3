/*
 * Converts a QuoteRequestList to and from a structure with one required element, requests, a list
 * of QuoteRequest. The element's serializer comes from the first lazy entry of
 * REQUEST_SERIALIZERS. childSerializers, deserialize and serialize all use that same entry, so the
 * three stay in step. Decoding records the element in bit 0 of seen and throws a missing-field
 * error after endStructure if it was absent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object QuoteRequestListSerializer : GeneratedSerializer<QuoteRequestList> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.api.QuoteRequestList", this, 1).apply {
            addElement("requests", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(REQUEST_SERIALIZERS[0].value)
    }

    override fun deserialize(
        decoder: Decoder,
    ): QuoteRequestList {
        val serialDesc = descriptor
        val struct = decoder.beginStructure(serialDesc)
        var loop = true
        var index = 0
        // Bitmask of the elements that were present in the input
        var seen = 0

        var requests: List<QuoteRequest>? = null
        while (loop) {
            index = struct.decodeElementIndex(serialDesc)
            when (index) {
                -1 -> loop = false
                0 -> {
                    // The list read so far goes in as the previous value of
                    // decodeSerializableElement, and the result is cast without a runtime check of
                    // its element type.
                    requests = struct.decodeSerializableElement(serialDesc, index, REQUEST_SERIALIZERS[0].value, requests) as List<QuoteRequest>?
                    seen = seen or 1
                }
                else -> throw kotlinx.serialization.UnknownFieldException(index)
            }
        }

        struct.endStructure(serialDesc)

        if ((seen and 1) != 1) {
            throwMissingFieldException(seen, 1, serialDesc)
        }

        // requests!! holds because bit 0 is set only in the branch that assigns requests.
        return QuoteRequestList(
            requests = requests!!,
        )
    }

    override fun serialize(encoder: Encoder, value: QuoteRequestList) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        val requestsSerializer = REQUEST_SERIALIZERS[0].value
        output.encodeSerializableElement(serialDesc, 0, requestsSerializer, value.`requests`)
        output.endStructure(serialDesc)
    }

}
