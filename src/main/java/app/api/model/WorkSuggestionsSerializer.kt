/*
 * Converts WorkSuggestions to and from a structure with one required element, suggestions, a list
 * of WorkSuggestion. Both directions use the serializer in slot 0 of WorkSuggestions.serializers,
 * read through .value, and childSerializers exposes that same serializer. deserialize keeps the
 * last list seen and throws MissingFieldException if the key never appears; an empty list counts
 * as present.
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
internal object WorkSuggestionsSerializer : GeneratedSerializer<WorkSuggestions> {
    /**
     * Only one element exists, so 0 is the only valid element index anywhere in this object.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("chat.bipe.shared.api.WorkSuggestions") {
        element(elementName = "suggestions", descriptor = WorkSuggestions.serializers[0].value.descriptor,
            isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(WorkSuggestions.serializers[0].value)

    override fun serialize(encoder: Encoder, `value`: WorkSuggestions) {
        encoder.beginStructure(descriptor).also { compositeEncoder ->
            compositeEncoder.encodeSerializableElement(descriptor = descriptor, index = 0,
                serializer = WorkSuggestions.serializers[0].value, value = value.suggestions)
            compositeEncoder.endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): WorkSuggestions {
        var suggestions : List<WorkSuggestion>? = null

        decoder.beginStructure(descriptor).also { compositeDecoder ->
            loop@ while (true) {
                // Indices other than 0 and DECODE_DONE throw UnknownFieldException.
                val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)
                when (decodeElementIndex) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        // A repeated suggestions key passes the earlier list as previousValue;
                        // whether the lists are merged depends on the format.
                        suggestions = compositeDecoder.decodeSerializableElement(descriptor = descriptor, index = 0,
                        deserializer = WorkSuggestions.serializers[0].value, previousValue = suggestions)
                    }
                    else -> throw UnknownFieldException(decodeElementIndex)
                }
            }
            compositeDecoder.endStructure(descriptor)
            // The missing-field check runs after endStructure, so the structure is closed before
            // the exception is raised.
            return WorkSuggestions(suggestions = suggestions
                ?: throw MissingFieldException("suggestions", descriptor.serialName))
        }
    }
}
