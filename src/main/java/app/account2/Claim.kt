/*
 * Carries a recovery claim's id, secret, purpose and ready time in milliseconds, encoded by a
 * custom serializer. It writes all four fields in descriptor order, and on read it fails unless
 * every one is present.
 */
package app.account2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Claim(
    @SerialName("recovery_id")       val recoveryId: String,
    @SerialName("claim_secret")      val claimSecret: String,
    @SerialName("purpose")           val purposeId: String,
    @SerialName("ready_at")          val readyAtMillis: Long,
) {
    companion object {
        /**
         * Points the type at ClaimSerializer below.
         */
        fun serializer(): KSerializer<Claim> = ClaimSerializer
    }
}

/** Serializer for [Claim]: recovery_id, claim_secret, purpose and ready_at, all required. */
internal object ClaimSerializer : KSerializer<Claim> {
    /**
     * The element indices 0 to 3 set here are the ones serialize and deserialize use, so any
     * reordering must be mirrored in both.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("chat.bipe.shared.account.Claim") {
        element<String>("recovery_id")
        element<String>("claim_secret")
        element<String>("purpose")
        element<Long>("ready_at")
    }

    override fun serialize(encoder: Encoder, value: Claim) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.recoveryId)
        encodeStringElement(descriptor, 1, value.claimSecret)
        encodeStringElement(descriptor, 2, value.purposeId)
        encodeLongElement(descriptor, 3, value.readyAtMillis)
    }

    override fun deserialize(decoder: Decoder): Claim = decoder.decodeStructure(descriptor) {
        // Slots 0 to 2 hold the three strings by element index; a repeated element overwrites its
        // earlier value.
        val texts = arrayOfNulls<String>(3)
        var readyAt: Long? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0, 1, 2 -> texts[index] = decodeStringElement(descriptor, index)
                3 -> readyAt = decodeLongElement(descriptor, 3)
                else -> throw SerializationException("Unknown element $index")
            }
        }
        // Collects the absent names in descriptor order, then ready_at. With claim_secret and
        // ready_at absent, this yields [claim_secret, ready_at], all reported in one exception.
        val missing = (0..2).filter { texts[it] == null }.map { descriptor.getElementName(it) } + listOfNotNull("ready_at".takeIf { readyAt == null })
        if (missing.isNotEmpty()) throw MissingFieldException(missing, descriptor.serialName)
        // No value is null here, because missing was empty.
        Claim(texts[0]!!, texts[1]!!, texts[2]!!, readyAt!!)
    }
}
