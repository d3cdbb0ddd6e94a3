/*
 * Maps a theft mark to an object of three required strings and an optional cleared_at. Encoding
 * writes cleared_at only when the mark has been cleared. Decoding collects every element into one
 * array indexed like the descriptor, then checks the three required ones before building the mark.
 */
package app.dalbera.model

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

/** BipeTheftMark with its wire names; cleared_at may be absent (an open mark). */
object BipeTheftMarkSerializer : KSerializer<BipeTheftMark> {
    /**
     * Indexes 0 to 3 here are the same slots the decode array uses.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("chat.bipe.shared.BipeTheftMark") {
        element<String>("user_id")
        element<String>("stolen_at")
        element<String>("marked_by")
        element("cleared_at", String.serializer().nullable.descriptor, isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: BipeTheftMark) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.userId)
        encodeStringElement(descriptor, 1, value.stolenAt)
        encodeStringElement(descriptor, 2, value.markedBy)
        // An open mark therefore has no cleared_at key at all on the wire.
        if (value.clearedAt != null) encodeStringElement(descriptor, 3, value.clearedAt)
    }

    override fun deserialize(decoder: Decoder): BipeTheftMark = decoder.decodeStructure(descriptor) {
        val fields = arrayOfNulls<String>(4)
        while (true) when (val index = decodeElementIndex(descriptor)) {
            in 0..2 -> fields[index] = decodeStringElement(descriptor, index)
            // cleared_at goes through a nullable serializer, so an explicit null reads the same as
            // an absent key.
            3 -> fields[3] = decodeNullableSerializableElement(descriptor, 3, String.serializer().nullable)
            CompositeDecoder.DECODE_DONE -> break
            else -> throw SerializationException("Unexpected index $index")
        }
        // Each required string that never arrived goes to missing with its wire name. cleared_at
        // stays null when it is absent.
        BipeTheftMark(
            fields[0] ?: missing("user_id", descriptor),
            fields[1] ?: missing("stolen_at", descriptor),
            fields[2] ?: missing("marked_by", descriptor),
            fields[3],
        )
    }
}
