/*
 * Converts BipeTermsRequest, whose only element is the required string terms_version, to and from
 * a structured encoding. Deserialization loops over the indices the decoder returns and accepts
 * only 0. If terms_version never arrives, it throws a missing-field exception.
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
object BipeTermsRequestSerializer : GeneratedSerializer<BipeTermsRequest> {
    /**
     * The element count 1 must agree with the single addElement call below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "chat.bipe.shared.api.BipeTermsRequest",
        app.api.model.BipeTermsRequestSerializer,
        1,
    ).also {
        it.addElement("terms_version", false)
    }

    /**
     * The only child serializer, matching element 0.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

    override fun serialize(encoder: Encoder, value: BipeTermsRequest) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.termsVersion)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): BipeTermsRequest {
        val input = decoder.beginStructure(descriptor)
        var seen = 0
        var field0: String? = null
        while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> break
                0 -> {
                    field0 = input.decodeStringElement(descriptor, index)
                    // With a single element, the mask is assigned rather than OR-ed. A repeated
                    // terms_version keeps the last value read.
                    seen = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // An empty object leaves seen at 0, so terms_version is reported missing before field0!!
        // runs.
        if (seen != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }
        return BipeTermsRequest(
            termsVersion = field0!!,
        )
    }
}
