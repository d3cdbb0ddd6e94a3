/*
 * Converts KeepMediaRequest to and from a structure with one required element, reason, of type
 * MediaKeepReason. Both directions use the serializer held in slot 0 of
 * KeepMediaRequest.serializers, read through .value, so changing that slot changes how reason is
 * written and read. deserialize keeps the last reason seen and throws MissingFieldException when
 * none arrived.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object BipeKeepMediaRequestSerializer : GeneratedSerializer<KeepMediaRequest> {
    /**
     * The serial name given here, not the Kotlin class name, is what descriptor.serialName returns
     * for the exception below.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("chat.bipe.shared.api.BipeKeepMediaRequest") {
        element(elementName = "reason", descriptor = KeepMediaRequest.serializers[0].value.descriptor,
            isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(KeepMediaRequest.serializers[0].value)

    override fun serialize(encoder: Encoder, `value`: KeepMediaRequest) {
        encoder.beginStructure(descriptor).also { compositeEncoder ->
            compositeEncoder.encodeSerializableElement(descriptor = descriptor, index = 0,
                serializer = KeepMediaRequest.serializers[0].value, value = value.reason)
            compositeEncoder.endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): KeepMediaRequest {
        var reason : MediaKeepReason? = null

        decoder.beginStructure(descriptor).also { compositeDecoder ->
            loop@ while (true) {
                // Any index other than 0 or DECODE_DONE ends decoding with UnknownFieldException.
                val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)
                when (decodeElementIndex) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        // A repeated reason key passes the earlier value as previousValue; the
                        // format decides whether it is used.
                        reason = compositeDecoder.decodeSerializableElement(descriptor = descriptor, index = 0,
                        deserializer = KeepMediaRequest.serializers[0].value, previousValue = reason)
                    }
                    else -> throw UnknownFieldException(decodeElementIndex)
                }
            }
            compositeDecoder.endStructure(descriptor)
            // An absent reason throws after endStructure instead of building a request with no
            // reason.
            return KeepMediaRequest(reason = reason
                ?: throw MissingFieldException("reason", descriptor.serialName))
        }
    }
}
