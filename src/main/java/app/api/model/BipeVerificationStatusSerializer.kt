/*
 * Encodes and decodes BipeVerificationStatus with four elements in fixed order: required
 * verificationId and state strings, then an optional nullable badge and an optional nullable
 * reason. The badge is a BadgeEnvelope handled by BadgeEnvelopeSerializer. deserialize collects
 * values in arrival order along with a bit mask of what was seen, then hands both to the
 * mask-taking constructor. serialize writes the two strings unconditionally and each optional
 * element only when needed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import app.dalbera.model.BadgeEnvelope
import app.dalbera.model.BadgeEnvelopeSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object BipeVerificationStatusSerializer : GeneratedSerializer<BipeVerificationStatus> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeVerificationStatus", this, 4).apply {
        addElement("verificationId", false)
        addElement("state", false)
        // Optional, like reason below, so input may leave out badge or reason without failing
        // here.
        addElement("badge", true)
        addElement("reason", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Entries line up with descriptor indices 0 to 3, with the nullable wrappers matching the
        // two optional elements.
        return arrayOf(
            StringSerializer,
            StringSerializer,
            BadgeEnvelopeSerializer.nullable,
            StringSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): BipeVerificationStatus {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var verificationId: String? = null
        var state: String? = null
        var badge: BadgeEnvelope? = null
        var reason: String? = null
        // Bit i is set when element i is read: 1 for verificationId, 2 for state, 4 for badge, 8
        // for reason. A payload with all four gives 15, and one without badge gives 11.
        var index = 0
        var keepGoing = true
        while (keepGoing) {
            // -1 means no more elements and stops the loop; an index above 3 throws
            // UnknownFieldException.
            when (val element = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> keepGoing = false
                0 -> {
                    verificationId = compositeDecoder.decodeStringElement(descriptor, 0)
                    index = index or 1
                }

                1 -> {
                    state = compositeDecoder.decodeStringElement(descriptor, 1)
                    index = index or 2
                }

                2 -> {
                    // The badge read so far is passed as the previous value, so the decoder can
                    // build on it if badge appears more than once; an explicit null yields null.
                    badge =
                        compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            2,
                            BadgeEnvelopeSerializer,
                            badge
                        )
                    index = index or 4
                }

                3 -> {
                    reason =
                        compositeDecoder.decodeNullableSerializableElement(
                            descriptor,
                            3,
                            StringSerializer,
                            reason
                        )
                    index = index or 8
                }

                else -> throw UnknownFieldException(element)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Elements that were absent stay null here, and the mask tells the constructor which ones
        // those are.
        return BipeVerificationStatus(index, verificationId, state, badge, reason)
    }

    override fun serialize(encoder: Encoder, value: BipeVerificationStatus) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.verificationId)
        compositeEncoder.encodeStringElement(descriptor, 1, value.state)
        // Each optional element is skipped when null unless the format is set to encode default
        // values; a non-null badge or reason is always written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.badge != null) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                2,
                BadgeEnvelopeSerializer,
                value.badge
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.reason != null) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                3,
                StringSerializer,
                value.reason
            )
        }
        compositeEncoder.endStructure(descriptor)
    }
}
