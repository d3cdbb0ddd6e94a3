/*
 * Reads and writes BookingList as a structure with one required element, bookings. Its list
 * serializer is taken from BookingList.serializers rather than held here. childSerializers and
 * both conversion methods read entry 0 of that array, so the array's order must match the
 * descriptor. Deserialize gathers the list and a presence mask and hands both to the BookingList
 * constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object BookingListSerializer : GeneratedSerializer<BookingList> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BookingList", this, 1).apply {
            addElement("bookings", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            BookingList.serializers[0].value,
        )

    override fun deserialize(decoder: Decoder): BookingList {
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        // The array entries are loosely typed, so the result is cast to List<Booking> after
        // decoding and the serializer is cast before encoding.
        val seraializers = BookingList.serializers
        var decodeDone = false
        var bitMask = 0
        var bookings: List<Booking>? = null
        while (!decodeDone) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decodeDone = true
                0 -> {
                    bitMask = bitMask or 1
                    // If bookings appears twice, the earlier list is passed as the previous value
                    // and the decoder's result replaces it. When the key is absent, bitMask stays
                    // 0 and bookings stays null.
                    bookings = compositeDecoder.decodeSerializableElement(descriptor, 0, seraializers[0].value, bookings) as List<Booking>
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        return BookingList(
            bitMask,
            bookings,
        )
    }

    override fun serialize(encoder: Encoder, value: BookingList) {
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeSerializableElement(descriptor, 0, BookingList.serializers[0].value as KSerializer<List<Booking>>, value.bookings)
        compositeEncoder.endStructure(descriptor)
    }
}
