/*
 * Maps the guardian state to an object of two lists and an optional last mark. The two list
 * serializers come from AgendaSetupViewModel and are cast without a check, which the file-level
 * suppression allows. The mark goes through BipeTheftMarkSerializer. Encoding always writes both
 * lists, even empty ones, and skips last_mark when it is null. Decoding fills any absent element
 * with its default.
 */
@file:Suppress("UNCHECKED_CAST")

package app.dalbera.model

import app.chat3.AgendaSetupViewModel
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

/** BipeGuardianState with its wire names: missing lists decode as empty, a missing last_mark as null. */
object BipeGuardianStateSerializer : KSerializer<BipeGuardianState> {
    private val people = AgendaSetupViewModel(18)() as KSerializer<List<BipeGuardian>>
    private val guarded = AgendaSetupViewModel(19)() as KSerializer<List<BipeGuardedAccount>>
    private val mark = BipeTheftMarkSerializer.nullable

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("chat.bipe.shared.BipeGuardianState") {
        // All three elements are optional, so {} decodes to two empty lists and no mark.
        element("guardians", people.descriptor, isOptional = true)
        element("guarding", guarded.descriptor, isOptional = true)
        element("last_mark", mark.descriptor, isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: BipeGuardianState) = encoder.encodeStructure(descriptor) {
        // Unlike last_mark, an empty list is still written, so a round trip sends [] rather than
        // leaving the key out.
        encodeSerializableElement(descriptor, 0, people, value.guardians)
        encodeSerializableElement(descriptor, 1, guarded, value.guarding)
        if (value.lastMark != null) encodeSerializableElement(descriptor, 2, BipeTheftMarkSerializer, value.lastMark)
    }

    override fun deserialize(decoder: Decoder): BipeGuardianState = decoder.decodeStructure(descriptor) {
        // These defaults are what an absent key leaves in place.
        var guardians = emptyList<BipeGuardian>()
        var guarding = emptyList<BipeGuardedAccount>()
        var lastMark: BipeTheftMark? = null
        while (true) when (val index = decodeElementIndex(descriptor)) {
            0 -> guardians = decodeSerializableElement(descriptor, 0, people)
            1 -> guarding = decodeSerializableElement(descriptor, 1, guarded)
            // A JSON null and a missing key both end as a null mark.
            2 -> lastMark = decodeNullableSerializableElement(descriptor, 2, mark)
            CompositeDecoder.DECODE_DONE -> break
            else -> throw SerializationException("Unexpected index $index")
        }
        // A repeated key keeps its last value.
        BipeGuardianState(guardians, guarding, lastMark)
    }
}
