/*
 * Reads and writes TheftMarksResponse as a structure with one optional field, marks. Decoding
 * records in seen whether marks appeared and hands that flag, with the value, to the
 * TheftMarksResponse constructor, so an absent field arrives as null with a zero mask. Unknown
 * indexes throw UnknownFieldException. Encoding writes marks unless it is empty and the encoder
 * does not ask for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dalbera.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object TheftMarksResponseSerializer : GeneratedSerializer<TheftMarksResponse> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "chat.bipe.shared.TheftMarksResponse", this, 1,
    ).apply {
        // true marks the element optional, so decoding does not fail when marks is absent.
        addElement("marks", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf<KSerializer<*>>(TheftMarksResponse.childSerializers[0].value)

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): TheftMarksResponse {
        val input = decoder.beginStructure(descriptor)
        val serializers = TheftMarksResponse.childSerializers
        var marks: List<Any?>? = null
        var readAll = true
        var seen = 0
        while (readAll) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> readAll = false
                0 -> {
                    marks = input.decodeSerializableElement(
                        descriptor, 0, serializers[0].value as KSerializer<List<Any?>?>, marks,
                    )
                    // A plain 1 rather than a bit OR, since there is only one field to track.
                    seen = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return TheftMarksResponse(seen, marks)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: TheftMarksResponse) {
        val marks = value.marks
        val output = encoder.beginStructure(descriptor)
        val serializers = TheftMarksResponse.childSerializers
        // "marks" is optional and left out while it still holds its empty default.
        if (output.shouldEncodeElementDefault(descriptor, 0) || marks != emptyList<Any?>()) {
            output.encodeSerializableElement(
                descriptor, 0, serializers[0].value as KSerializer<List<Any?>>, marks,
            )
        }
        output.endStructure(descriptor)
    }
}
