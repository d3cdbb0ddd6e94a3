/*
 * Sends a claim secret as a one-element structure whose wire name is claim_secret, while the
 * property is named claimSecret. BipeClaimRequestSerializer builds its descriptor with
 * buildClassSerialDescriptor and uses the encodeStructure and decodeStructure helpers, which begin
 * and end the structure around each block.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

@Serializable
public data class BipeClaimRequest(
    public val claimSecret: String,
) {
    // The secret is left out of the string form.
    override fun toString(): String = "BipeClaimRequest"

    /**
     * Data-class equality still compares claimSecret, even though toString hides it.
     */
    companion object {
        fun serializer(): KSerializer<BipeClaimRequest> = BipeClaimRequestSerializer
    }
}

/** Serializer for [BipeClaimRequest]: one required element, claim_secret. */
object BipeClaimRequestSerializer : KSerializer<BipeClaimRequest> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("chat.bipe.shared.api.BipeClaimRequest") {
        element<String>("claim_secret")
    }

    override fun serialize(encoder: Encoder, value: BipeClaimRequest) =
        encoder.encodeStructure(descriptor) { encodeStringElement(descriptor, 0, value.claimSecret) }

    /**
     * The block's last expression becomes the result. decodeStructure ends the structure only
     * after the block returns, so the missing-field check runs before endStructure.
     */
    override fun deserialize(decoder: Decoder): BipeClaimRequest = decoder.decodeStructure(descriptor) {
        var secret: String? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> secret = decodeStringElement(descriptor, 0)
                else -> throw UnknownFieldException(index)
            }
        }
        // Input without claim_secret throws MissingFieldException. If claim_secret appears twice,
        // the last value read is the one kept.
        BipeClaimRequest(secret ?: throw MissingFieldException("claim_secret", descriptor.serialName))
    }
}
