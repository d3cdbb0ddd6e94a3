/*
 * Reads and writes a PeopleErrorBody with a required string, error, and an optional nullable
 * string, reason. deserialize collects both into locals and marks each in a bit mask, but then
 * demands only bit 0. serialize always writes error. It skips reason when reason is null, unless
 * the encoder asks for default values.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for [PeopleErrorBody]: elements in declaration order error, reason.
 * `reason` is optional and is written only when it is non-null or when defaults
 * are encoded.
 */
object PeopleErrorBodySerializer : GeneratedSerializer<PeopleErrorBody> {

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.api.PeopleErrorBody", this, 2).apply {
            addElement("error", false)
            // The true flag makes reason optional, so input without it is accepted and the result
            // carries reason as null.
            addElement("reason", true)
        }

    /**
     * The nullable wrapper on slot 1 lets reason carry an explicit null, matching the nullable
     * decode and encode calls below.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer, StringSerializer.nullable)

    override fun deserialize(decoder: Decoder): PeopleErrorBody {
        val dec = decoder.beginStructure(descriptor)
        var seen = 0
        var error: String? = null
        var reason: String? = null
        while (true) {
            when (val index = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    error = dec.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    // An explicit null in the input decodes to null here but still sets bit 2. The
                    // check below never looks at that bit.
                    reason = dec.decodeNullableSerializableElement(descriptor, 1, StringSerializer, reason)
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        dec.endStructure(descriptor)
        // Only `error` is required.
        if ((seen and 1) != 1) throwMissingFieldException(seen, 1, descriptor)
        return PeopleErrorBody(error = error!!, reason = reason)
    }

    override fun serialize(encoder: Encoder, value: PeopleErrorBody) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeStringElement(descriptor, 0, value.error)
        // A non-null reason is always written. A null reason is written only if the encoder is
        // configured to encode defaults; otherwise the element is left out entirely.
        if (enc.shouldEncodeElementDefault(descriptor, 1) || value.reason != null) {
            enc.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.reason)
        }
        enc.endStructure(descriptor)
    }
}
