/*
 * Converts RecoveryEmailRequest through kotlinx.serialization's public structure API, with email
 * and lang required and pin optional. On encoding, a null pin is left out entirely. On decoding,
 * an absent pin stays null, while a missing email or lang throws SerializationException with the
 * field's name as its message.
 */
package app.account2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/** RecoveryEmailRequest with its wire names (email, lang, pin); no pin, none on the wire. */
internal object RecoveryEmailRequestSerializer : KSerializer<RecoveryEmailRequest> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("chat.bipe.shared.account.RecoveryEmailRequest") {
        element<String>("email")
        element<String>("lang")
        // Marking pin as optional lets input that has no pin key decode without an error.
        element<String?>("pin", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: RecoveryEmailRequest) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.email)
        encodeStringElement(descriptor, 1, value.lang)
        // Skipping index 2 gives output with no pin key at all, rather than an explicit null.
        if (value.pin != null) encodeStringElement(descriptor, 2, value.pin)
    }

    override fun deserialize(decoder: Decoder): RecoveryEmailRequest = decoder.decodeStructure(descriptor) {
        var email: String? = null
        var lang: String? = null
        var pin: String? = null
        // The loop ends only at DECODE_DONE; decodeStructure ends the structure after this block
        // returns.
        while (true) when (val index = decodeElementIndex(descriptor)) {
            0 -> email = decodeStringElement(descriptor, 0)
            1 -> lang = decodeStringElement(descriptor, 1)
            // The nullable serializer accepts an explicit null as well as a string.
            2 -> pin = decodeNullableSerializableElement(descriptor, 2, String.serializer().nullable)
            CompositeDecoder.DECODE_DONE -> break
            else -> throw SerializationException("Unexpected index $index")
        }
        RecoveryEmailRequest(email ?: throw SerializationException("email"), lang ?: throw SerializationException("lang"), pin)
    }
}
