/*
 * Converts QuoteBookingSlot to and from a structure of three strings keyed service_id, agenda_id
 * and start. Decoding walks the element indices in the order the format yields them, storing each
 * string and setting its bit in a seen-mask. It finishes by passing the two ids, the mask and
 * start to the QuoteBookingSlot constructor. Encoding writes every element as a plain string in
 * descriptor order, with no conditions.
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
object QuoteBookingSlotSerializer : GeneratedSerializer<QuoteBookingSlot> {
    /**
     * The three addElement calls fix indices 0, 1 and 2, which the when branches and the encode
     * calls below use by number.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(serialName = "chat.bipe.shared.api.QuoteBookingSlot", generatedSerializer = this, elementsCount = 3).apply {
        addElement("service_id", isOptional = false)
        addElement("agenda_id", isOptional = false)
        addElement("start", isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Kept parallel to the descriptor, because the entry at position i supplies element i's
        // descriptor.
        return arrayOf(
            String.serializer(), // serviceId
            String.serializer(), // agendaId
            String.serializer()  // start
        )
    }

    override fun deserialize(decoder: Decoder): QuoteBookingSlot {
        val descriptor: SerialDescriptor = descriptor
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)

        var serviceId: String? = null
        var agendaId: String? = null
        var start: String? = null
        // Example: input carrying only service_id and start ends with mask 5 (1 or 4), leaving the
        // agenda_id bit, value 2, clear.
        var isSet = 0

        mainLoop@ while (true) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            when (index) {
                // DECODE_DONE ends the loop, and an index past 2 throws UnknownFieldException
                // because the descriptor has only three elements.
                CompositeDecoder.DECODE_DONE -> break@mainLoop
                0 -> { serviceId = compositeDecoder.decodeStringElement(descriptor, 0); isSet = isSet or 1 }
                1 -> { agendaId = compositeDecoder.decodeStringElement(descriptor, 1); isSet = isSet or 2 }
                2 -> { start = compositeDecoder.decodeStringElement(descriptor, 2); isSet = isSet or 4 }
                else -> throw UnknownFieldException(index)
            }
        }
        // Closes the structure opened by beginStructure before the decoded values are handed to
        // the constructor.
        compositeDecoder.endStructure(descriptor)
        return QuoteBookingSlot(serviceId, agendaId, isSet, start)
    }

    override fun serialize(encoder: Encoder, value: QuoteBookingSlot) {
        val descriptor: SerialDescriptor = descriptor
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.serviceId)
        compositeEncoder.encodeStringElement(descriptor, 1, value.agendaId)
        compositeEncoder.encodeStringElement(descriptor, 2, value.start)
        compositeEncoder.endStructure(descriptor)
    }
}
