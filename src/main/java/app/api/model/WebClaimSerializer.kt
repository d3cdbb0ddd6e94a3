/*
 * Converts WebClaim, a single required string element named token, to and from a structured
 * encoding. Encoding writes token at index 0. Decoding reads indices until the decoder signals the
 * end, rejects unknown indices, and requires token to have been seen before building the object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object WebClaimSerializer : GeneratedSerializer<WebClaim> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "chat.bipe.shared.api.WebClaim",
        app.api.model.WebClaimSerializer,
        1,
    ).also {
        // token is the only element and is marked required.
        it.addElement("token", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

    override fun serialize(encoder: Encoder, value: WebClaim) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.token)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): WebClaim {
        val input = decoder.beginStructure(descriptor)
        var seen = 0
        var field0: String? = null
        while (true) {
            // Loops until index -1. Every index except 0 raises UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> break
                0 -> {
                    field0 = input.decodeStringElement(descriptor, index)
                    // If token appears twice, the later value wins and seen stays 1.
                    seen = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // A missing token leaves seen at 0, and the exception is thrown here instead of a
        // null-pointer failure below.
        if (seen != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        // field0 is non-null here because seen == 1 is reached only through the index-0 branch.
        return WebClaim(
            token = field0!!,
        )
    }
}
