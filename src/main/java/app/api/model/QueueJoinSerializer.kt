/*
 * Converts QueueJoin, whose single element is an optional, nullable service_id string, to and from
 * a kotlinx.serialization format. Decoding loops until DECODE_DONE, records in bit 0 of a mask
 * whether service_id was seen, and passes the mask first to the constructor. Encoding writes
 * service_id only when it is non-null or the format wants defaults. The suppression lets this
 * object use the library's internal serializer classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.StringSerializer

object QueueJoinSerializer : GeneratedSerializer<QueueJoin> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.QueueJoin", this, 1).apply {
        // Marked optional (true), so an empty object is a valid payload.
        addElement("service_id", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): QueueJoin {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // An empty object leaves the mask at 0. Any service_id key, including one with a null
        // value, sets it to 1.
        var bitMask = 0
        var serviceId: String? = null
        var keepDecoding = true
        while (keepDecoding) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> keepDecoding = false
                0 -> {
                    // The value decoded so far is passed as the previous value, and it stays null
                    // unless the key repeats.
                    serviceId = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, StringSerializer, serviceId)
                    bitMask = bitMask or 0b001
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Here the mask is the first constructor argument, unlike the models whose masks sit
        // between fields.
        return QueueJoin(bitMask, serviceId)
    }

    override fun serialize(encoder: Encoder, value: QueueJoin) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        // With a format that omits defaults, a null service_id encodes as an empty structure.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.serviceId != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.serviceId)
        }
        compositeEncoder.endStructure(descriptor)
    }
}
