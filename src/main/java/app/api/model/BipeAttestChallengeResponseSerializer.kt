/*
 * Converts BipeAttestChallengeResponse to and from a structure with one required string element,
 * challenge, at index 0. serialize always writes it. deserialize loops over the element indices
 * the decoder reports, keeps the last challenge value seen and, once the structure ends, throws
 * MissingFieldException if none arrived.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object BipeAttestChallengeResponseSerializer : GeneratedSerializer<BipeAttestChallengeResponse> {
    /**
     * Index 0 in this descriptor is the index that serialize, deserialize and childSerializers all
     * use; the element is not marked optional.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("chat.bipe.shared.api.BipeAttestChallengeResponse") {
        element(elementName = "challenge", descriptor = String.serializer().descriptor,
            isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

    override fun serialize(encoder: Encoder, `value`: BipeAttestChallengeResponse) {
        encoder.beginStructure(descriptor).also { compositeEncoder ->
            compositeEncoder.encodeStringElement(descriptor = descriptor, index = 0, value = value.challenge)
            compositeEncoder.endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): BipeAttestChallengeResponse {
        var challenge : String? = null

        decoder.beginStructure(descriptor).also { compositeDecoder ->
            loop@ while (true) {
                // DECODE_DONE ends the loop; any index other than 0 goes to UnknownFieldException.
                val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)
                when (decodeElementIndex) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        challenge = compositeDecoder.decodeStringElement(descriptor = descriptor, index = 0)
                    }
                    else -> throw UnknownFieldException(decodeElementIndex)
                }
            }
            // endStructure runs before the missing-field check, so the structure is closed before
            // any exception is thrown.
            compositeDecoder.endStructure(descriptor)
            // The elvis throw turns an absent key into an error instead of a null challenge.
            return BipeAttestChallengeResponse(challenge = challenge
                ?: throw MissingFieldException("challenge", descriptor.serialName))
        }
    }
}
