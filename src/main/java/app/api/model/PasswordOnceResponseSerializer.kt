/*
 * Reads and writes PasswordOnceResponse as a structure with one required string element whose
 * serial name is password, while the Kotlin property is token. Decoding reads indices until the
 * decoder reports done and throws UnknownFieldException for any other index. After closing the
 * structure, it throws the missing-field exception when password never appeared. Encoding always
 * writes the single element.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.UnknownFieldException

@OptIn(InternalSerializationApi::class)
public object PasswordOnceResponseSerializer : GeneratedSerializer<PasswordOnceResponse> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("chat.bipe.shared.api.BipePasswordOnceResponse") {
        element<String>("password")
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer()
    )

    override fun deserialize(decoder: Decoder): PasswordOnceResponse {
        val dec = decoder.beginStructure(descriptor)
        var value: String? = null
        var seenItems = 0
        while (true) {
            when (val index = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    value = dec.decodeStringElement(descriptor, index)
                    // Assigning 1 instead of or-ing works because only one element exists, and a
                    // repeated password key keeps the last string read.
                    seenItems = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        dec.endStructure(descriptor)
        // Example: an empty object leaves seenItems 0 and throws, while {"password":"x"} gives 1
        // and a response whose token is x.
        if ((seenItems and 1) != 1) throwMissingFieldException(seenItems, 1, descriptor)
        return PasswordOnceResponse(
            token = value!!
        )
    }

    override fun serialize(encoder: Encoder, value: PasswordOnceResponse) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeStringElement(descriptor, 0, value.token)
        enc.endStructure(descriptor)
    }
}
