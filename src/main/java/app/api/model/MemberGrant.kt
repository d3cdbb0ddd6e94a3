/*
 * Hand-written kotlinx.serialization support for MemberGrant: the companion hands out the
 * MemberGrantSerializer object, whose descriptor names three elements by their snake_case wire
 * keys. Encoding always writes the user id and login token, and writes the recovery key only when
 * it is non-null. Decoding takes elements in whatever order the decoder yields them and keeps the
 * last value of a repeated key. It fails when either required string never appeared.
 */
package app.api.model

import kotlinx.serialization.KSerializer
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

/**
 * The account server's grant of a work account's member Matrix session: the member's user id, a
 * login token to sign it in with, and the recovery key it keeps for the member (null until saved).
 */
data class MemberGrant(val userId: String, val loginToken: String, val recoveryKey: String?) {
    companion object {
        fun serializer(): KSerializer<MemberGrant> = MemberGrantSerializer
    }
}

object MemberGrantSerializer : KSerializer<MemberGrant> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("chat.bipe.shared.api.MemberGrant") {
        element<String>("user_id")
        element<String>("login_token")
        // Marked optional, so a body without recovery_key still decodes and gets a null key.
        element<String?>("recovery_key", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: MemberGrant) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.userId)
        encodeStringElement(descriptor, 1, value.loginToken)
        // A null key is left out rather than written as null, and decoding turns the missing
        // element back into null.
        value.recoveryKey?.let { encodeStringElement(descriptor, 2, it) }
    }

    override fun deserialize(decoder: Decoder): MemberGrant = decoder.decodeStructure(descriptor) {
        var userId: String? = null
        var loginToken: String? = null
        var recoveryKey: String? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                0 -> userId = decodeStringElement(descriptor, 0)
                1 -> loginToken = decodeStringElement(descriptor, 1)
                // Read through the nullable string serializer, so an explicit null is accepted
                // here, while user_id and login_token must be strings.
                2 -> recoveryKey = decodeNullableSerializableElement(descriptor, 2, String.serializer().nullable, null)
                CompositeDecoder.DECODE_DONE -> break
                else -> throw kotlinx.serialization.SerializationException("unknown index $index")
            }
        }
        // Only the two required fields are checked; for example, a body holding just user_id fails
        // naming login_token.
        MemberGrant(
            userId ?: throw kotlinx.serialization.MissingFieldException("user_id", descriptor.serialName),
            loginToken ?: throw kotlinx.serialization.MissingFieldException("login_token", descriptor.serialName),
            recoveryKey,
        )
    }
}
