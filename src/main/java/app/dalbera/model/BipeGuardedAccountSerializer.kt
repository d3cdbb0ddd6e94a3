/*
 * Maps a guarded account to an object with a required user_id and an optional mark, and hands the
 * mark to BipeTheftMarkSerializer. Encoding leaves out the mark key when there is no mark.
 * Decoding treats an absent key and an explicit null alike, and both give a null mark.
 */
package app.dalbera.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/** BipeGuardedAccount with its wire names; an account with no mark has none on the wire. */
object BipeGuardedAccountSerializer : KSerializer<BipeGuardedAccount> {
    /**
     * The nullable wrapper lets a JSON null for mark decode as null.
     */
    private val mark = BipeTheftMarkSerializer.nullable

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("chat.bipe.shared.BipeGuardedAccount") {
        element<String>("user_id")
        element("mark", mark.descriptor, isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: BipeGuardedAccount) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.userId)
        // The mark is non-null here, so the plain serializer is used rather than the nullable one.
        if (value.mark != null) encodeSerializableElement(descriptor, 1, BipeTheftMarkSerializer, value.mark)
    }

    override fun deserialize(decoder: Decoder): BipeGuardedAccount = decoder.decodeStructure(descriptor) {
        var userId: String? = null
        var theftMark: BipeTheftMark? = null
        while (true) when (val index = decodeElementIndex(descriptor)) {
            0 -> userId = decodeStringElement(descriptor, 0)
            1 -> theftMark = decodeNullableSerializableElement(descriptor, 1, mark)
            CompositeDecoder.DECODE_DONE -> break
            else -> throw SerializationException("Unexpected index $index")
        }
        // user_id has no default. When it never appeared, the value comes from missing, with the
        // wire name and descriptor.
        BipeGuardedAccount(userId ?: missing("user_id", descriptor), theftMark)
    }
}
