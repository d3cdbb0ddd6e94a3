/*
 * Holds a new PIN and an optional old one and maps them to and from the fields pin and old_pin
 * through a hand-built GeneratedSerializer. Decoding requires pin. Encoding writes old_pin only
 * when it is set or when the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@Serializable
data class PinChangeRequest(
    val pin: String,
    @SerialName("old_pin") val oldPin: String? = null,
) {
    // Keeps the PINs out of logs.
    override fun toString(): String = "PinChangeRequest"

    companion object {
        fun serializer(): KSerializer<PinChangeRequest> = PinChangeRequestSerializer
    }
}

/** The wire form: "pin", and "old_pin" only when there is one. */
@OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
internal object PinChangeRequestSerializer : GeneratedSerializer<PinChangeRequest> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("app.settings.PinChangeRequest", PinChangeRequestSerializer, 2).apply {
        addElement("pin", false)
        // The true flag marks old_pin optional, so decoding input without it is not an error.
        addElement("old_pin", true)
    }

    /**
     * Child serializers follow the element indices: index 0 is String and index 1 is nullable
     * String.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, StringSerializer.nullable)

    override fun deserialize(decoder: Decoder): PinChangeRequest = decoder.beginStructure(descriptor).run {
        var pin: String? = null
        var oldPin: String? = null
        var done = false
        while (!done) when (val index = decodeElementIndex(descriptor)) {
            -1 -> done = true
            0 -> pin = decodeStringElement(descriptor, 0)
            1 -> oldPin = decodeNullableSerializableElement(descriptor, 1, StringSerializer, oldPin)
            else -> throw UnknownFieldException(index)
        }
        endStructure(descriptor)
        // endStructure has already run here, so a missing pin throws MissingFieldException only
        // after the structure is closed.
        PinChangeRequest(pin ?: throw MissingFieldException("pin", descriptor.serialName), oldPin)
    }

    override fun serialize(encoder: Encoder, value: PinChangeRequest) = encoder.beginStructure(descriptor).run {
        encodeStringElement(descriptor, 0, value.pin)
        // With oldPin null and defaults not encoded, the output holds only pin, e.g. {"pin": ...}.
        // Otherwise old_pin is written, possibly as null.
        if (shouldEncodeElementDefault(descriptor, 1) || value.oldPin != null) encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.oldPin)
        endStructure(descriptor)
    }
}
