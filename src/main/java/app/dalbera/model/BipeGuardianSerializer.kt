/*
 * Encodes and decodes BipeGuardian by hand as a structure of two string elements, user_id at index
 * 0 and added_at at index 1. deserialize reads indices until DECODE_DONE, keeps the last value
 * seen for each field and rejects any other index. A field that never appears makes missing throw
 * MissingFieldException naming that field.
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
@SerialName("chat.bipe.shared.BipeGuardian")
data class BipeGuardian(@SerialName("user_id") val userId: String, @SerialName("added_at") val addedAt: String)

object BipeGuardianSerializer : KSerializer<BipeGuardian> {
    /**
     * The serial name matches the one on BipeGuardian, and element order fixes the indices used
     * below.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("chat.bipe.shared.BipeGuardian") {
        element<String>("user_id")
        element<String>("added_at")
    }

    override fun serialize(encoder: Encoder, value: BipeGuardian) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.userId)
        encodeStringElement(descriptor, 1, value.addedAt)
    }

    override fun deserialize(decoder: Decoder): BipeGuardian = decoder.decodeStructure(descriptor) {
        var userId: String? = null
        var addedAt: String? = null
        // Fields may arrive in any order, and a repeated field overwrites the earlier value.
        while (true) when (val index = decodeElementIndex(descriptor)) {
            0 -> userId = decodeStringElement(descriptor, 0)
            1 -> addedAt = decodeStringElement(descriptor, 1)
            CompositeDecoder.DECODE_DONE -> break
            else -> throw SerializationException("Unexpected index $index")
        }
        // For input {"user_id":"a"}, this throws for added_at after the loop ends.
        BipeGuardian(userId ?: missing("user_id", descriptor), addedAt ?: missing("added_at", descriptor))
    }
}

/** A required field that the input lacks. */
internal fun missing(name: String, descriptor: SerialDescriptor): Nothing = throw MissingFieldException(name, descriptor.serialName)
