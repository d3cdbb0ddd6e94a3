/*
 * Converts BipeErrorBody to and from a structure with a required error string and two nullable
 * optional elements, reason and tries_left. serialize always writes error. It writes each optional
 * element only when the encoder asks for defaults or the value is non-null, so nulls are usually
 * left out. deserialize reads elements in any order into locals and requires only error. It leaves
 * reason and triesLeft null when their keys are absent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object BipeErrorBodySerializer : GeneratedSerializer<BipeErrorBody> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("chat.bipe.shared.api.BipeErrorBody") {
        element(elementName = "error", descriptor = String.serializer().descriptor,
            isOptional = false)
        // isOptional = true lets decoders accept input without reason or tries_left, and the
        // nullable descriptors also admit an explicit null.
        element(elementName = "reason", descriptor = String.serializer().nullable.descriptor,
            isOptional = true)
        element(elementName = "tries_left", descriptor = Int.serializer().nullable.descriptor,
            isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer().nullable, Int.serializer().nullable)

    override fun serialize(encoder: Encoder, `value`: BipeErrorBody) {
        encoder.beginStructure(descriptor).also { compositeEncoder ->
            compositeEncoder.encodeStringElement(descriptor = descriptor, index = 0, value = value.error)
            // shouldEncodeElementDefault asks the format whether default values should be written;
            // with the kotlinx Json default of encodeDefaults = false it returns false, so
            // BipeErrorBody(error, null, 2) encodes as error and tries_left only.
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) ||
                value.reason != null) {
                // A null reason reaches this call only when the format asked for defaults, and it
                // is then written as an explicit null.
                compositeEncoder.encodeNullableSerializableElement(descriptor = descriptor, index = 1,
                serializer = String.serializer(), value = value.reason)
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) ||
                value.triesLeft != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor = descriptor, index =
                2, serializer = Int.serializer(), value = value.triesLeft)
            }
            compositeEncoder.endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): BipeErrorBody {
        var error : String? = null
        var reason : String? = null
        var triesLeft : Int? = null

        decoder.beginStructure(descriptor).also { compositeDecoder ->
            loop@ while (true) {
                val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)
                when (decodeElementIndex) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        error = compositeDecoder.decodeStringElement(descriptor = descriptor, index = 0)
                    }
                    1 -> {
                        // decodeNullableSerializableElement accepts an explicit null, so "reason":
                        // null and a missing reason both end as null.
                        reason = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 1,
                        deserializer = String.serializer(), previousValue = reason)
                    }
                    2 -> {
                        triesLeft = compositeDecoder.decodeNullableSerializableElement(descriptor = descriptor, index = 2,
                        deserializer = Int.serializer(), previousValue = triesLeft)
                    }
                    else -> throw UnknownFieldException(decodeElementIndex)
                }
            }
            compositeDecoder.endStructure(descriptor)
            // Only error is checked here; a missing reason or tries_left passes through as null.
            return BipeErrorBody(error = error ?: throw MissingFieldException("error", descriptor.serialName),
                reason = reason,
                triesLeft = triesLeft)
        }
    }
}
