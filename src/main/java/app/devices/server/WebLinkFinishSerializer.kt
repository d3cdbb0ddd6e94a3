/*
 * A hand-written kotlinx.serialization codec for WebLinkFinish: it decodes the three elements by
 * index in any order and insists on since. It always writes since and kind, but writes seat_id
 * only when it is present.
 */
package app.devices.server

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/** Codec for WebLinkFinish: since (required), kind and seat_id (null when absent). */
object WebLinkFinishSerializer : KSerializer<WebLinkFinish> {
    /**
     * The serial name, the element names and their order define the wire form; decoding and
     * encoding both use indices 0 to 2 from this list.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("example.app.shared.weblink.WebLinkFinish") {
        element("since", String.serializer().descriptor)
        element("kind", String.serializer().nullable.descriptor)
        element("seat_id", String.serializer().nullable.descriptor, isOptional = true)
    }

    override fun deserialize(decoder: Decoder): WebLinkFinish = decoder.decodeStructure(descriptor) {
        var since: String? = null
        var kind: String? = null
        var seatId: String? = null
        // Elements arrive in whatever order the input holds; an element absent from the input
        // leaves its variable null.
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> since = decodeStringElement(descriptor, 0)
                1 -> kind = decodeNullableSerializableElement(descriptor, 1, String.serializer().nullable)
                2 -> seatId = decodeNullableSerializableElement(descriptor, 2, String.serializer().nullable)
                else -> throw kotlinx.serialization.SerializationException("unknown element $index")
            }
        }
        // A missing since throws MissingFieldException naming since; kind and seatId may stay
        // null.
        WebLinkFinish(since ?: throw kotlinx.serialization.MissingFieldException("since", descriptor.serialName), kind, seatId)
    }

    override fun serialize(encoder: Encoder, value: WebLinkFinish) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.since)
        encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.kind)
        // A null kind is still written (as null in JSON), but a null seat_id is left out, which
        // decoding turns back into null.
        if (value.seatId != null) encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.seatId)
    }
}
