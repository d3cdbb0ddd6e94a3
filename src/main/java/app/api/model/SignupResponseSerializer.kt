/*
 * Serializer for SignupResponse, whose only required element is user_id; handle, inviter, group
 * room, password and recovery token are optional strings. deserialize collects the present keys by
 * index into locals that start as null, checks bit 0 of the seen mask, then builds the response.
 * serialize always writes user_id and writes each optional element only when it is non-null or
 * when the encoder asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object SignupResponseSerializer : GeneratedSerializer<SignupResponse> {
    /**
     * Index order here must match the when branches, the positional SignupResponse arguments and
     * childSerializers; only element 0 is marked not optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeSignupResponse", this, 6).apply {
        addElement("user_id", false)
        addElement("handle", true)
        addElement("inviter_user_id", true)
        addElement("group_room_id", true)
        addElement("password", true)
        addElement("recovery_token", true)
    }

    override fun deserialize(decoder: Decoder): SignupResponse {
        val dec = decoder.beginStructure(descriptor)
        var seen = 0
        // The inviter local is named i, so the element index uses idx instead.
        var u: String? = null; var h: String? = null; var i: String? = null
        var g: String? = null; var p: String? = null; var r: String? = null
        while (true) {
            val idx = dec.decodeElementIndex(descriptor)
            when (idx) {
                0 -> u = dec.decodeStringElement(descriptor, 0)
                // A present key that holds null decodes to null here, the same result as an absent
                // key.
                1 -> h = dec.decodeNullableSerializableElement(descriptor, 1, String.serializer(), h)
                2 -> i = dec.decodeNullableSerializableElement(descriptor, 2, String.serializer(), i)
                3 -> g = dec.decodeNullableSerializableElement(descriptor, 3, String.serializer(), g)
                4 -> p = dec.decodeNullableSerializableElement(descriptor, 4, String.serializer(), p)
                5 -> r = dec.decodeNullableSerializableElement(descriptor, 5, String.serializer(), r)
                -1 -> break
                else -> throw UnknownFieldException(idx)
            }
            // Input carrying only user_id and handle leaves seen at 3 (binary 11). Since 3 and 1
            // equals 1, the check passes and the other four fields stay null.
            seen = seen or (1 shl idx)
        }
        dec.endStructure(descriptor)
        // user_id is required
        if (seen and 1 != 1) throwMissingFieldException(seen, 1, descriptor)
        // Arguments are passed by position in index order; u!! holds because the check above threw
        // when user_id was absent.
        return SignupResponse(u!!, h, i, g, p, r)
    }

    override fun serialize(encoder: Encoder, value: SignupResponse) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeStringElement(descriptor, 0, value.userId)
        // A null optional element is left out of the output entirely unless the format encodes
        // defaults, so readers see an absent key rather than a null.
        if (enc.shouldEncodeElementDefault(descriptor, 1) || value.handle != null) enc.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.handle)
        if (enc.shouldEncodeElementDefault(descriptor, 2) || value.inviterUserId != null) enc.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.inviterUserId)
        if (enc.shouldEncodeElementDefault(descriptor, 3) || value.groupRoomId != null) enc.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.groupRoomId)
        if (enc.shouldEncodeElementDefault(descriptor, 4) || value.password != null) enc.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.password)
        if (enc.shouldEncodeElementDefault(descriptor, 5) || value.recoveryToken != null) enc.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.recoveryToken)
        enc.endStructure(descriptor)
    }

    /**
     * Same order as the descriptor; only index 0 is non-nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(), String.serializer().nullable, String.serializer().nullable,
        String.serializer().nullable, String.serializer().nullable, String.serializer().nullable
    )
}
