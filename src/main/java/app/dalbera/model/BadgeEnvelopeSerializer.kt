package app.dalbera.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/** The serializer of [BadgeEnvelope], written out as the plugin would make it; all four keys are required. */
object BadgeEnvelopeSerializer : KSerializer<BadgeEnvelope> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("chat.bipe.shared.BadgeEnvelope") {
        element<Int>("v")
        element<String>("kid")
        element<String>("payload")
        element<String>("sig")
    }

    override fun serialize(encoder: Encoder, value: BadgeEnvelope) = encoder.encodeStructure(descriptor) {
        encodeIntElement(descriptor, 0, value.v)
        encodeStringElement(descriptor, 1, value.kid)
        encodeStringElement(descriptor, 2, value.payload)
        encodeStringElement(descriptor, 3, value.sig)
    }

    override fun deserialize(decoder: Decoder): BadgeEnvelope = decoder.decodeStructure(descriptor) {
        var v: Int? = null
        var kid: String? = null
        var payload: String? = null
        var sig: String? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                0 -> v = decodeIntElement(descriptor, 0)
                1 -> kid = decodeStringElement(descriptor, 1)
                2 -> payload = decodeStringElement(descriptor, 2)
                3 -> sig = decodeStringElement(descriptor, 3)
                DECODE_DONE -> break
                else -> throw SerializationException("Unknown index $index")
            }
        }
        val missing = listOfNotNull("v".takeIf { v == null }, "kid".takeIf { kid == null },
            "payload".takeIf { payload == null }, "sig".takeIf { sig == null })
        if (missing.isNotEmpty()) throw MissingFieldException(missing, descriptor.serialName)
        BadgeEnvelope(v!!, kid!!, payload!!, sig!!)
    }
}
