/*
 * Defines the news-channel subscription state, whose companion hands out the object serializer
 * below instead of relying on the annotation alone. Encoding always writes subscribed and writes
 * room_id only when it is non-null. Decoding reads the fields in any order, accepts room_id when
 * absent or explicitly null, and fails if subscribed never appears.
 */
package app.settings

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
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

/**
 * Whether the signed-in account follows the bipé news channel.
 *
 * @param subscribed Whether the account is subscribed.
 * @param roomId The channel's room id, if any.
 */
@Serializable
data class BipeNewsState(
    val subscribed: Boolean,
    @SerialName("room_id") val roomId: String? = null,
) {
    companion object {
        fun serializer(): KSerializer<BipeNewsState> = BipeNewsStateSerializer
    }
}

/** The wire form of [BipeNewsState]: subscribed, and room_id, which may be absent or null. */
object BipeNewsStateSerializer : KSerializer<BipeNewsState> {
    /**
     * Indices 0 and 1 set here are the ones serialize and deserialize use, and marking room_id
     * optional lets formats omit it.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("app.settings.BipeNewsState") {
        element<Boolean>("subscribed")
        element<String?>("room_id", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: BipeNewsState) = encoder.encodeStructure(descriptor) {
        encodeBooleanElement(descriptor, 0, value.subscribed)
        // A null roomId writes nothing, so {"subscribed":true} decodes back with roomId null.
        if (value.roomId != null) encodeStringElement(descriptor, 1, value.roomId)
    }

    override fun deserialize(decoder: Decoder): BipeNewsState = decoder.decodeStructure(descriptor) {
        var subscribed: Boolean? = null
        var roomId: String? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                0 -> subscribed = decodeBooleanElement(descriptor, 0)
                // Decoding with a nullable serializer reads an explicit "room_id":null as null
                // instead of failing.
                1 -> roomId = decodeNullableSerializableElement(descriptor, 1, String.serializer().nullable)
                CompositeDecoder.DECODE_DONE -> break
                else -> throw SerializationException("Unexpected index $index")
            }
        }
        // Only subscribed is required: {"room_id":"x"} throws here, while {"subscribed":false}
        // yields roomId null.
        BipeNewsState(subscribed ?: throw SerializationException("subscribed missing"), roomId)
    }
}
