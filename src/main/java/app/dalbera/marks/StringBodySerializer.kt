/*
 * Converts a value to and from an object with one string member, whose name each instance gets. On
 * encoding, read takes the string out of the value. On decoding, make builds the value once the
 * string has been found. Each body type gets its own instance, with its serial name and field.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dalbera.marks

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/** Serializer of a request body with one required string element, [field] ([CnpjBody], [SignatureBody], [DomainBody]). */
@OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
internal class StringBodySerializer<T>(
    serialName: String,
    private val field: String,
    private val read: (T) -> String,
    private val make: (String) -> T,
) : KSerializer<T> {
    /**
     * The lone element sits at index 0, which both serialize and deserialize use directly.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(serialName) { element<String>(field) }

    override fun serialize(encoder: Encoder, value: T) =
        encoder.encodeStructure(descriptor) { encodeStringElement(descriptor, 0, read(value)) }

    override fun deserialize(decoder: Decoder): T = decoder.decodeStructure(descriptor) {
        var text: String? = null
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                // A repeated key overwrites the earlier text, so the last one wins.
                0 -> text = decodeStringElement(descriptor, 0)
                else -> throw UnknownFieldException(index)
            }
        }
        // An empty object {} fails here with the field and serial name, so make only ever gets a
        // decoded string.
        make(text ?: throw MissingFieldException(field, descriptor.serialName))
    }
}
