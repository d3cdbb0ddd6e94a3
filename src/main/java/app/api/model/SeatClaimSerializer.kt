/*
 * Converts SeatClaim, which wraps one required attestation, to and from a one-element structure.
 * The nested value goes through BipeAttestationSerializer in both directions, so that serializer
 * decides the inner layout. This serializer only checks that the element is present and wraps or
 * unwraps it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object SeatClaimSerializer : GeneratedSerializer<SeatClaim> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.SeatClaim", this, 1).apply { addElement("attestation", false) }
    /**
     * BipeAttestationSerializer is the same object used in deserialize and serialize; replacing it
     * in one place but not the others would make the declared child serializer disagree with the
     * real encoding.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(BipeAttestationSerializer)
    override fun deserialize(decoder: Decoder): SeatClaim {
        val descriptor = descriptor
        var decodeDone = false
        var index: Int
        var bitMask0 = 0
        var local0: BipeAttestation? = null
        val composite = decoder.beginStructure(descriptor)
        while (!decodeDone) {
            index = composite.decodeElementIndex(descriptor)
            when (index) {
                DECODE_DONE -> decodeDone = true
                0 -> {
                    // local0 is passed in as the previous value, so a repeated attestation element
                    // is decoded against the one read earlier.
                    local0 = composite.decodeSerializableElement(descriptor, index, BipeAttestationSerializer, local0)
                    bitMask0 = bitMask0 or 0x00000001
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Every non-optional element must have been read
        if ((bitMask0 and 0x00000001) != 0x00000001) {
            // Input without attestation leaves bitMask0 at 0 and fails here with a missing-field
            // error.
            throwMissingFieldException(bitMask0, 0x00000001, descriptor)
        }
        return SeatClaim(local0!!)
    }
    override fun serialize(encoder: Encoder, value: SeatClaim) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        val local0 = value.attestation
        composite.encodeSerializableElement(descriptor, 0, BipeAttestationSerializer, local0)
        composite.endStructure(descriptor)
    }
}
