/*
 * Encodes and decodes BusyImportInput as a structure with a single required url string. Decoding
 * loops over element indices until DECODE_DONE, closes the structure, and then builds the object,
 * or throws MissingFieldException when url never appeared. Encoding writes url at index 0 and
 * closes the structure.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

internal object BusyImportInputSerializer : GeneratedSerializer<BusyImportInput> {
    /**
     * The single element is marked as not optional, which matches the missing-field check in
     * deserialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BusyImportInput", this, 1).apply {
        addElement("url", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer)
    override fun deserialize(decoder: Decoder): BusyImportInput {
        val descriptor = BusyImportInputSerializer.descriptor
        val composite = decoder.beginStructure(descriptor)
        var iterating = true
        // Kept nullable so that an absent url can be detected after the loop. A later url key
        // overwrites an earlier one.
        var url: String? = null
        while (iterating) {
            @Suppress("UNCHECKED_CAST")
            when (val index = composite.decodeElementIndex(descriptor)) {
                DECODE_DONE -> iterating = false
                // Any other index, apart from DECODE_DONE, throws UnknownFieldException.
                0 -> url = composite.decodeStringElement(descriptor, index)
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        return BusyImportInput(url ?: throw MissingFieldException("url", descriptor.serialName))
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: BusyImportInput) {
        val descriptor = BusyImportInputSerializer.descriptor
        val composite = encoder.beginStructure(descriptor)
        // url is always written, since it has no default that could be skipped.
        composite.encodeStringElement(descriptor, 0, value.url)
        composite.endStructure(descriptor)
    }
}
