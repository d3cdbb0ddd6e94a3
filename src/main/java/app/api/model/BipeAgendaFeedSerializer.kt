/*
 * Reads and writes BipeAgendaFeed as a two-element structure: url as a string and
 * include_customer_first_name as a boolean. Decoding loops over element indices in whatever order
 * the format reports them. It stores each value in a local and records it in a seen-mask, then
 * passes the mask, url and flag to the BipeAgendaFeed constructor. Encoding writes both elements
 * unconditionally, in descriptor order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object BipeAgendaFeedSerializer : GeneratedSerializer<BipeAgendaFeed> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(serialName = "chat.bipe.shared.api.BipeAgendaFeed", generatedSerializer = this, elementsCount = 2).apply {
        addElement("url", isOptional = false)
        addElement("include_customer_first_name", isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Order must mirror the addElement calls above, because the descriptor takes element i's
        // descriptor from position i of this array.
        return arrayOf(
            String.serializer(), // url
            Boolean.serializer() // includeCustomerFirstName
        )
    }

    override fun deserialize(decoder: Decoder): BipeAgendaFeed {
        val descriptor: SerialDescriptor = descriptor
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)

        var url: String? = null
        // The flag starts false, so input without the key yields false here and leaves bit 1 of
        // the mask clear.
        var includeCustomerFirstName: Boolean = false
        // Bit 0 marks url and bit 1 the flag. Input carrying both keys ends at 3, and input with
        // only url ends at 1.
        var isSet = 0

        mainLoop@ while (true) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            when (index) {
                // DECODE_DONE ends the loop. Indices beyond 1 are not in the descriptor and throw
                // UnknownFieldException.
                CompositeDecoder.DECODE_DONE -> break@mainLoop
                0 -> { url = compositeDecoder.decodeStringElement(descriptor, 0); isSet = isSet or 1 }
                1 -> { includeCustomerFirstName = compositeDecoder.decodeBooleanElement(descriptor, 1); isSet = isSet or 2 }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        return BipeAgendaFeed(isSet, url, includeCustomerFirstName)
    }

    override fun serialize(encoder: Encoder, value: BipeAgendaFeed) {
        val descriptor: SerialDescriptor = descriptor
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.url)
        compositeEncoder.encodeBooleanElement(descriptor, 1, value.includeCustomerFirstName)
        compositeEncoder.endStructure(descriptor)
    }
}
