/*
 * Converts BipeRecoveryStarted to and from a structure of four required elements. Keys and
 * properties pair by index: recovery_id with recoveryId, claim_secret with claimSecret, purpose
 * with the state property of type RecoveryPurpose, and ready_at with the startedAt Instant.
 * Strings use the built-in serializer, state goes through slot 2 of
 * BipeRecoveryStarted.serializers, and startedAt goes through InstantSerializer. deserialize
 * collects all four into nullable locals and builds the object only once every one has been seen.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import java.time.Instant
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
internal object BipeRecoveryStartedSerializer : GeneratedSerializer<BipeRecoveryStarted> {
    /**
     * Element order fixes indices 0 to 3 for the serialize calls, the when branches and
     * childSerializers; reordering one element means renumbering all three places.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("chat.bipe.shared.api.BipeRecoveryStarted") {
        element(elementName = "recovery_id", descriptor = String.serializer().descriptor,
            isOptional = false)
        element(elementName = "claim_secret", descriptor = String.serializer().descriptor,
            isOptional = false)
        // The key purpose carries the value read into and written from the state property.
        element(elementName = "purpose", descriptor = BipeRecoveryStarted.serializers[2].value.descriptor,
            isOptional = false)
        // ready_at is written and read only through InstantSerializer, so its text form is
        // whatever that serializer produces.
        element(elementName = "ready_at", descriptor = InstantSerializer.descriptor,
            isOptional = false)
    }

    /**
     * The array follows descriptor order, so slot 2 here is the same serializer used for index 2
     * in both directions.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), BipeRecoveryStarted.serializers[2].value, InstantSerializer)

    override fun serialize(encoder: Encoder, `value`: BipeRecoveryStarted) {
        encoder.beginStructure(descriptor).also { compositeEncoder ->
            compositeEncoder.encodeStringElement(descriptor = descriptor, index = 0, value = value.recoveryId)
            compositeEncoder.encodeStringElement(descriptor = descriptor, index = 1, value = value.claimSecret)
            compositeEncoder.encodeSerializableElement(descriptor = descriptor, index = 2,
                serializer = BipeRecoveryStarted.serializers[2].value, value = value.state)
            compositeEncoder.encodeSerializableElement(descriptor = descriptor, index = 3,
                serializer = InstantSerializer, value = value.startedAt)
            compositeEncoder.endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): BipeRecoveryStarted {
        var recoveryId : String? = null
        var claimSecret : String? = null
        var state : RecoveryPurpose? = null
        var startedAt : Instant? = null

        decoder.beginStructure(descriptor).also { compositeDecoder ->
            loop@ while (true) {
                // Keys may arrive in any order and each branch fills its own local; a repeated
                // string key leaves the later value.
                val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)
                when (decodeElementIndex) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        recoveryId = compositeDecoder.decodeStringElement(descriptor = descriptor, index = 0)
                    }
                    1 -> {
                        claimSecret = compositeDecoder.decodeStringElement(descriptor = descriptor, index = 1)
                    }
                    2 -> {
                        state = compositeDecoder.decodeSerializableElement(descriptor = descriptor, index = 2,
                        deserializer = BipeRecoveryStarted.serializers[2].value, previousValue = state)
                    }
                    3 -> {
                        // The earlier startedAt is passed as previousValue; whether it matters is
                        // up to the format.
                        startedAt = compositeDecoder.decodeSerializableElement(descriptor = descriptor, index = 3,
                        deserializer = InstantSerializer, previousValue = startedAt)
                    }
                    else -> throw UnknownFieldException(decodeElementIndex)
                }
            }
            compositeDecoder.endStructure(descriptor)
            // All four fields are required; report every missing one at once.
            val missingFields = listOfNotNull(
                "recovery_id".takeIf { recoveryId == null },
                "claim_secret".takeIf { claimSecret == null },
                "purpose".takeIf { state == null },
                "ready_at".takeIf { startedAt == null })
            // Example: input with only recovery_id and purpose yields missingFields claim_secret
            // and ready_at, named by serial name rather than property name.
            if (missingFields.isNotEmpty()) {
                throw MissingFieldException(missingFields, descriptor.serialName)
            }
            // The !! cannot fail here, since the check above throws while any local is still null.
            return BipeRecoveryStarted(recoveryId = recoveryId!!,
                claimSecret = claimSecret!!,
                state = state!!,
                startedAt = startedAt!!)
        }
    }
}
