/*
 * Defines a request that wraps one phone id, plus a hand-written serializer for it under the same
 * serial name. The companion's serializer() returns that object, so lookups through
 * PhoneRequest.serializer() reach it. It writes one string element, "phone_id", at index 0, and
 * reads elements until the decoder reports the structure is done.
 */
package app.dalbera.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@Serializable
@SerialName("chat.bipe.shared.PhoneRequest")
class PhoneRequest(
    @SerialName("phone_id") val phoneId: String,
) {
    companion object {
        fun serializer(): KSerializer<PhoneRequest> = PhoneRequestSerializer
    }
}

object PhoneRequestSerializer : KSerializer<PhoneRequest> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("chat.bipe.shared.PhoneRequest") {
        element<String>("phone_id")
    }

    override fun serialize(encoder: Encoder, value: PhoneRequest) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.phoneId)
    }

    override fun deserialize(decoder: Decoder): PhoneRequest = decoder.decodeStructure(descriptor) {
        // Null until index 0 is read; if the key repeats, the last value read wins.
        var phoneId: String? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                0 -> phoneId = decodeStringElement(descriptor, 0)
                CompositeDecoder.DECODE_DONE -> break
                else -> throw SerializationException("Unexpected index $index")
            }
        }
        // Input with no phone_id ends the loop with null, which becomes a MissingFieldException
        // naming the field and serial name.
        PhoneRequest(phoneId ?: throw MissingFieldException("phone_id", descriptor.serialName))
    }
}
