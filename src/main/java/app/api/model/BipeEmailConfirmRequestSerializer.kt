/*
 * Converts BipeEmailConfirmRequest to and from a three-element structure: a required token string
 * and two optional nullable strings, pin and new_pin. Decoding records each element it reads as a
 * bit in a mask, but only the token bit is checked afterwards. The pin fields stay null when
 * absent. Encoding always writes the token and writes either pin only when it is non-null or when
 * the encoder asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object BipeEmailConfirmRequestSerializer : GeneratedSerializer<BipeEmailConfirmRequest> {
    override val descriptor: SerialDescriptor

    init {
        val serialDesc = PluginGeneratedSerialDescriptor(
            "chat.bipe.shared.api.BipeEmailConfirmRequest",
            this,
            3,
        )
        // Index 0 is the only required element. Indexes 1 and 2 are optional, matching the
        // nullable child serializers below.
        serialDesc.addElement("token", false)
        serialDesc.addElement("pin", true)
        serialDesc.addElement("new_pin", true)
        descriptor = serialDesc
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer.nullable,
        StringSerializer.nullable,
    )

    override fun deserialize(decoder: Decoder): BipeEmailConfirmRequest {
        val dec = decoder.beginStructure(descriptor)
        var isDone = false
        // Bits 1, 2 and 4 mark token, pin and new_pin, and only bit 1 is tested after the loop.
        var seenMask = 0
        var readToken: String? = null
        var readPin: String? = null
        var readNewPin: String? = null

        while (!isDone) {
            val index = dec.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> isDone = true

                0 -> {
                    readToken = dec.decodeStringElement(descriptor, 0)
                    seenMask = seenMask or 1
                }

                // decodeNullableSerializableElement accepts an explicit null, and the earlier
                // value is passed in when the key repeats.
                1 -> {
                    readPin = dec.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        StringSerializer.nullable,
                        readPin,
                    )
                    seenMask = seenMask or 2
                }

                2 -> {
                    readNewPin = dec.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        StringSerializer.nullable,
                        readNewPin,
                    )
                    seenMask = seenMask or 4
                }

                else -> throw UnknownFieldException(index)
            }
        }

        dec.endStructure(descriptor)
        // The token is required; a missing one is reported as a missing field.
        if ((seenMask and 1) != 1) throwMissingFieldException(seenMask, 1, descriptor)

        // Example: input holding only pin gives mask 2, so the check above throws for token before
        // this assertion runs. With the token present, both pins may still be null.
        return BipeEmailConfirmRequest(
            token = readToken!!,
            pin = readPin,
            newPin = readNewPin,
        )
    }

    override fun serialize(encoder: Encoder, value: BipeEmailConfirmRequest) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeStringElement(descriptor, 0, value.token)

        // With defaults off, a null pin is omitted and decoding restores it to null, so request
        // bodies carry only the pins that were set.
        if (enc.shouldEncodeElementDefault(descriptor, 1) || value.pin != null) {
            enc.encodeNullableSerializableElement(
                descriptor,
                1,
                StringSerializer.nullable,
                value.pin,
            )
        }

        if (enc.shouldEncodeElementDefault(descriptor, 2) || value.newPin != null) {
            enc.encodeNullableSerializableElement(
                descriptor,
                2,
                StringSerializer.nullable,
                value.newPin,
            )
        }

        enc.endStructure(descriptor)
    }
}
