/*
 * Reads and writes BookingHold as three string elements: service_id, agenda_id and start.
 * Deserialize loops over the indices the format reports, keeps each string in a local and ORs its
 * bit into a seen-mask. It then hands the two ids, the mask and start to the BookingHold
 * constructor in that argument order. Serialize writes the three elements in descriptor order.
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
object BookingHoldSerializer : GeneratedSerializer<BookingHold> {
    /**
     * Index 0 is service_id, 1 is agenda_id and 2 is start. The decode branches and encode calls
     * rely on these positions by number.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(serialName = "chat.bipe.shared.api.BookingHold", generatedSerializer = this, elementsCount = 3).apply {
        addElement("service_id", isOptional = false)
        addElement("agenda_id", isOptional = false)
        addElement("start", isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Order must match the elements above, because element i's descriptor comes from position
        // i of this array.
        return arrayOf(
            String.serializer(), // serviceId
            String.serializer(), // agendaId
            String.serializer()  // start
        )
    }

    override fun deserialize(decoder: Decoder): BookingHold {
        val descriptor: SerialDescriptor = descriptor
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)

        var serviceId: String? = null
        var agendaId: String? = null
        var start: String? = null
        // Bits 1, 2 and 4 mark the three keys, so a complete input yields 7, and input missing
        // start yields 3.
        var isSet = 0

        mainLoop@ while (true) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            when (index) {
                // DECODE_DONE ends the loop, and any index outside 0 to 2 throws
                // UnknownFieldException.
                CompositeDecoder.DECODE_DONE -> break@mainLoop
                0 -> { serviceId = compositeDecoder.decodeStringElement(descriptor, 0); isSet = isSet or 1 }
                1 -> { agendaId = compositeDecoder.decodeStringElement(descriptor, 1); isSet = isSet or 2 }
                2 -> { start = compositeDecoder.decodeStringElement(descriptor, 2); isSet = isSet or 4 }
                else -> throw UnknownFieldException(index)
            }
        }
        // Closes the structure opened by beginStructure; every beginStructure here needs this
        // matching call before the object is built.
        compositeDecoder.endStructure(descriptor)
        return BookingHold(serviceId, agendaId, isSet, start)
    }

    override fun serialize(encoder: Encoder, value: BookingHold) {
        val descriptor: SerialDescriptor = descriptor
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.serviceId)
        compositeEncoder.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.agendaId)
        compositeEncoder.encodeStringElement(descriptor, 2, value.start)
        compositeEncoder.endStructure(descriptor)
    }
}
