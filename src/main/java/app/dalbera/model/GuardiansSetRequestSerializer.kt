/*
 * Maps a guardians change request to an object holding a list of user id strings and a PIN, both
 * required. Encoding writes user_ids first, then pin. Decoding accepts either order and checks
 * that both were present before building the request.
 */
package app.dalbera.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/** GuardiansSetRequest with its wire names: the guardians' user ids and the account PIN that allows the change. */
object GuardiansSetRequestSerializer : KSerializer<GuardiansSetRequest> {
    /**
     * Built once and shared by the descriptor, the encoder and the decoder.
     */
    private val ids = ListSerializer(String.serializer())

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("chat.bipe.shared.GuardiansSetRequest") {
        element("user_ids", ids.descriptor)
        element<String>("pin")
    }

    override fun serialize(encoder: Encoder, value: GuardiansSetRequest) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, ids, value.userIds)
        encodeStringElement(descriptor, 1, value.pin)
    }

    override fun deserialize(decoder: Decoder): GuardiansSetRequest = decoder.decodeStructure(descriptor) {
        // Null marks a key not yet seen, which differs from an empty list: user_ids given as [] is
        // present and passes.
        var userIds: List<String>? = null
        var pin: String? = null
        while (true) when (val index = decodeElementIndex(descriptor)) {
            0 -> userIds = decodeSerializableElement(descriptor, 0, ids)
            1 -> pin = decodeStringElement(descriptor, 1)
            CompositeDecoder.DECODE_DONE -> break
            else -> throw SerializationException("Unexpected index $index")
        }
        // Whichever of the two is absent goes to missing with its wire name.
        GuardiansSetRequest(userIds ?: missing("user_ids", descriptor), pin ?: missing("pin", descriptor))
    }
}
