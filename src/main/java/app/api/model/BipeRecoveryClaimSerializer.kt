/*
 * Maps BipeRecoveryClaim to a six-element structure. The first two elements, state and purpose,
 * are required; the other four, a timestamp and three strings, are optional and nullable. The
 * descriptor's indices drive childSerializers, deserialize and serialize alike: elements 0 and 1
 * use the lazy serializers in BipeRecoveryClaim.childSerializers, element 2 uses
 * InstantSerializer, and elements 3 to 5 use StringSerializer. Decoding collects the values plus a
 * bit mask of seen elements for the constructor. Encoding always writes the first two elements and
 * writes the optional ones only when they are non-null or when the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import java.time.Instant
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@InternalSerializationApi
internal object BipeRecoveryClaimSerializer : GeneratedSerializer<BipeRecoveryClaim> {
    /**
     * isOptional = true on elements 2 to 5 lets input omit them, while isOptional = false on
     * elements 0 and 1 marks them as always expected and always written.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "chat.bipe.shared.api.BipeRecoveryClaim",
        this,
        elementsCount = 6
    ).also { descriptor ->
        // 0
        descriptor.addElement(
            name = "state",
            isOptional = false,
        )
        // 1
        descriptor.addElement(
            name = "purpose",
            isOptional = false,
        )
        // 2
        descriptor.addElement(
            name = "ready_at",
            isOptional = true,
        )
        // 3
        descriptor.addElement(
            name = "user_id",
            isOptional = true,
        )
        // 4
        descriptor.addElement(
            name = "password",
            isOptional = true,
        )
        // 5
        descriptor.addElement(
            name = "recovery_token",
            isOptional = true,
        )
    }

    /**
     * Entry order must follow the descriptor indices, and the .nullable wrappers on entries 2 to 5
     * let those element descriptors accept an explicit null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val typeSerial0 = BipeRecoveryClaim.childSerializers
        return arrayOf<KSerializer<*>>(
            typeSerial0[0].value,
            typeSerial0[1].value,
            InstantSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
        )
    }

    override fun deserialize(decoder: Decoder): BipeRecoveryClaim {
        return decoder.decodeStructure(descriptor) {
            // Get serializers
            val typeSerial0 = BipeRecoveryClaim.childSerializers

            // Variable declaration and initialization
            var seen1 = 0
            // Every local starts as null, and for elements 2 to 5 that is also the value they keep
            // when absent; seen1 is what records whether they appeared at all.
            var _v0: RecoveryState2? = null
            var _v1: RecoveryPurpose? = null
            var _v2: Instant? = null
            var _v3: String? = null
            var _v4: String? = null
            var _v5: String? = null

            // Loop and decode fields
            var done = false
            while (!done) {
                // Elements can arrive in any order, and the loop ends only on DECODE_DONE; an
                // index above 5 throws UnknownFieldException.
                when (val decoderIndex = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> done = true

                    // 0
                    0 -> {
                        _v0 = decodeSerializableElement(descriptor, decoderIndex, typeSerial0[0].value, _v0) as RecoveryState2?
                        seen1 = seen1 or 0x1
                    }

                    // 1
                    1 -> {
                        _v1 = decodeSerializableElement(descriptor, decoderIndex, typeSerial0[1].value, _v1) as RecoveryPurpose?
                        seen1 = seen1 or 0x2
                    }

                    // 2
                    2 -> {
                        // decodeNullableSerializableElement accepts a literal null, so a ready_at
                        // that is present but null still sets bit 0x4, unlike one that is absent.
                        _v2 = decodeNullableSerializableElement(descriptor, decoderIndex, InstantSerializer, _v2) as Instant?
                        seen1 = seen1 or 0x4
                    }

                    // 3
                    3 -> {
                        _v3 = decodeNullableSerializableElement(descriptor, decoderIndex, StringSerializer, _v3) as String?
                        seen1 = seen1 or 0x8
                    }

                    // 4
                    4 -> {
                        _v4 = decodeNullableSerializableElement(descriptor, decoderIndex, StringSerializer, _v4) as String?
                        seen1 = seen1 or 0x10
                    }

                    // 5
                    5 -> {
                        // With all six elements present seen1 is 0x3F, while input holding only
                        // state and purpose yields 0x3.
                        _v5 = decodeNullableSerializableElement(descriptor, decoderIndex, StringSerializer, _v5) as String?
                        seen1 = seen1 or 0x20
                    }

                    else -> throw UnknownFieldException(decoderIndex)
                }
            }

            // Create object
            BipeRecoveryClaim(
                seen1,
                _v0,
                _v1,
                _v2,
                _v3,
                _v4,
                _v5,
            )
        }
    }

    /**
     * Each property is written at the descriptor index beside it, using the same serializer that
     * deserialize uses for that index.
     */
    override fun serialize(encoder: Encoder, value: BipeRecoveryClaim) {
        encoder.encodeStructure(descriptor) {
            // Get serializers
            val typeSerial0 = BipeRecoveryClaim.childSerializers

            // Encoding obj.kind
            encodeSerializableElement(
                descriptor,
                0,
                typeSerial0[0].value as KSerializer<Any?>,
                value.kind,
            )

            // Encoding obj.status
            encodeSerializableElement(
                descriptor,
                1,
                typeSerial0[1].value as KSerializer<Any?>,
                value.status,
            )

            // Encoding obj.claimedAt
            if (shouldEncodeElementDefault(descriptor, 2) || value.claimedAt != null) {
                // This call runs only when the value is non-null or when
                // shouldEncodeElementDefault returns true for index 2, so by default a null
                // claimedAt is left out of the output rather than written as null.
                encodeNullableSerializableElement(
                    descriptor,
                    2,
                    InstantSerializer,
                    value.claimedAt,
                )
            }

            // Encoding obj.userId
            if (shouldEncodeElementDefault(descriptor, 3) || value.userId != null) {
                // The same rule applies at index 3: a null userId is written only when the format
                // encodes defaults.
                encodeNullableSerializableElement(
                    descriptor,
                    3,
                    StringSerializer,
                    value.userId,
                )
            }

            // Encoding obj.deviceId
            if (shouldEncodeElementDefault(descriptor, 4) || value.deviceId != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    4,
                    StringSerializer,
                    value.deviceId,
                )
            }

            // Encoding obj.reason
            if (shouldEncodeElementDefault(descriptor, 5) || value.reason != null) {
                // As at indices 2 to 4, a null reason is omitted unless defaults are encoded, so
                // with all four optional properties null and defaults off, only elements 0 and 1
                // are written.
                encodeNullableSerializableElement(
                    descriptor,
                    5,
                    StringSerializer,
                    value.reason,
                )
            }
        }
    }
}
