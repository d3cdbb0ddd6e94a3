/*
 * Defines the request body holding guardian user ids and a hand-written serializer for it, shaped
 * as a structure with one element, user_ids, at index 0. GuardiansRequest.serializer returns that
 * object. Encoding writes the list at index 0, and decoding loops over element indices until the
 * decoder reports it is done.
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
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Corpo de requisição com a lista de guardiões.
 *
 * @property userIds ids dos guardiões (campo `user_ids`).
 */
@Serializable
@SerialName("chat.bipe.shared.GuardiansRequest")
class GuardiansRequest(
    @SerialName("user_ids") val userIds: List<String>,
) {
    companion object {
        fun serializer(): KSerializer<GuardiansRequest> = GuardiansRequestSerializer
    }
}

object GuardiansRequestSerializer : KSerializer<GuardiansRequest> {
    /**
     * One list serializer is shared by the descriptor, serialize and deserialize, so element 0 has
     * the same shape in both directions.
     */
    private val ids = ListSerializer(String.serializer())

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("chat.bipe.shared.GuardiansRequest") {
        element("user_ids", ids.descriptor)
    }

    override fun serialize(encoder: Encoder, value: GuardiansRequest) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, ids, value.userIds)
    }

    override fun deserialize(decoder: Decoder): GuardiansRequest = decoder.decodeStructure(descriptor) {
        var userIds: List<String>? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                // The earlier value is handed to the list serializer in case user_ids appears more
                // than once.
                0 -> userIds = decodeSerializableElement(descriptor, 0, ids, userIds)
                // Any index other than 0 or DECODE_DONE falls through to the
                // SerializationException branch.
                CompositeDecoder.DECODE_DONE -> break
                else -> throw SerializationException("Unexpected index $index")
            }
        }
        // An absent user_ids fails with MissingFieldException naming the field and serial name; an
        // empty array becomes an empty list.
        GuardiansRequest(userIds ?: throw MissingFieldException("user_ids", descriptor.serialName))
    }
}
