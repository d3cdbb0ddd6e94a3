/*
 * Reads and writes TokenRecoveryRequest as a structure of two required strings: recovery_token
 * maps to recoveryToken, and pin maps to the property extra. Decoding records each element read as
 * a bit in seenItems, bit value 1 for index 0 and 2 for index 1. After closing the structure it
 * rejects input that lacks either element, and encoding writes both in descriptor order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object TokenRecoveryRequestSerializer : GeneratedSerializer<TokenRecoveryRequest> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("chat.bipe.shared.api.BipeTokenRecoveryRequest") {
        element<String>("recovery_token")
        element<String>("pin")
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer()
        , String.serializer()
    )

    override fun deserialize(decoder: Decoder): TokenRecoveryRequest {
        val dec = decoder.beginStructure(descriptor)
        var value: String? = null
        var pin: String? = null
        var seenItems = 0
        while (true) {
            when (val index = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    value = dec.decodeStringElement(descriptor, index)
                    // Or-ing keeps the bit already set for pin when the elements arrive in the
                    // other order.
                    seenItems = seenItems or 1
                }
                1 -> {
                    pin = dec.decodeStringElement(descriptor, index)
                    seenItems = seenItems or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        dec.endStructure(descriptor)
        // Mask 3 needs both bits: with only recovery_token, seenItems is 1, and 1 and 3 is 1, not
        // 3, so the exception receives 1 and 3; with both present, seenItems is 3.
        if ((seenItems and 3) != 3) throwMissingFieldException(seenItems, 3, descriptor)
        // Both non-null assertions hold because the mask check above has already thrown otherwise.
        return TokenRecoveryRequest(
            recoveryToken = value!!,
            extra = pin!!
        )
    }

    override fun serialize(encoder: Encoder, value: TokenRecoveryRequest) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeStringElement(descriptor, 0, value.recoveryToken)
        enc.encodeStringElement(descriptor, 1, value.extra)
        enc.endStructure(descriptor)
    }
}
