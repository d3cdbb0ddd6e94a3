/*
 * Converts BipeAttestation to and from a two-element structure: key_attestation_chain, a list of
 * strings, and challenge. deserialize reads elements in whatever order the decoder yields them and
 * sets a bit in seen for each one. It then fails unless both bits are set. serialize writes both
 * elements in descriptor order. The list serializer comes from slot 0 of
 * BipeAttestation.serializers, and childSerializers, deserialize and serialize all use it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

public object BipeAttestationSerializer : GeneratedSerializer<BipeAttestation> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeAttestation", this, 2)
        .also { pluginGeneratedSerialDescriptor ->
            pluginGeneratedSerialDescriptor.addElement("key_attestation_chain", false)
            pluginGeneratedSerialDescriptor.addElement("challenge", false)
        }

    /**
     * Entries must follow descriptor index order: the chain's list serializer at 0, then the
     * challenge string at 1.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(BipeAttestation.serializers[0]!!.value as KSerializer<*>, String.serializer())

    override fun deserialize(decoder: Decoder): BipeAttestation {
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        val `$dfs` = BipeAttestation.serializers
        var CERTIFICATES: List<String>? = null
        var loop_condition = true
        var seen = 0
        var CHALLENGE: String? = null

        while (loop_condition) {
            when (val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> loop_condition = false
                0 -> {
                    // The earlier CERTIFICATES value is handed back to the decoder, so a repeated
                    // key is decoded with it as the previous value.
                    CERTIFICATES = compositeDecoder.decodeSerializableElement(descriptor, 0, `$dfs`[0]!!.value as KSerializer<List<String>>, CERTIFICATES)
                    seen = seen or 1
                }
                1 -> {
                    CHALLENGE = compositeDecoder.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }

        // Example: if only challenge arrived, seen is 2, and 2 and 3 gives 2, not 3, so the check
        // below throws for the chain.
        compositeDecoder.endStructure(descriptor)

        // Both fields are required.
        if (3 != (seen and 3)) throwMissingFieldException(seen, 3, descriptor)

        // The constructor takes the challenge first, then the chain, which is copied into a new
        // ArrayList.
        return BipeAttestation(CHALLENGE!!, ArrayList(CERTIFICATES!!))
    }

    override fun serialize(encoder: Encoder, value: BipeAttestation) {
        val serialDesc = descriptor
        val compositeEncoder = encoder.beginStructure(serialDesc)
        compositeEncoder.encodeSerializableElement(serialDesc, 0, BipeAttestation.serializers[0]!!.value as KSerializer<List<String>>, value.certificates)
        compositeEncoder.encodeStringElement(serialDesc, 1, value.challenge)
        compositeEncoder.endStructure(serialDesc)
    }
}
