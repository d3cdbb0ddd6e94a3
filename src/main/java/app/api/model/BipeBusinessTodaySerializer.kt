/*
 * Converts BipeBusinessToday to and from a five-element structure: three lists, a boolean and an
 * int. The list serializers are lazily built entries of BipeBusinessToday's `$childSerializers`
 * array. deserialize accepts elements in whatever order the decoder yields and ORs one bit per
 * element into seen. Only after endStructure does it require all five bits. serialize always
 * writes all five in index order. Indexes 0, 1 and 4 address the descriptor, the element positions
 * and that array alike, so they must stay aligned.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for [BipeBusinessToday]: elements in declaration order bookings,
 * orders, queue_open, queue_waiting, quote_requests, all required. The list
 * members use the lazily created serializers cached on [BipeBusinessToday].
 */
object BipeBusinessTodaySerializer : GeneratedSerializer<BipeBusinessToday> {

    /**
     * The order of addElement calls fixes each element's index. Reordering here means changing
     * childSerializers, deserialize and serialize to match.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeBusinessToday", this, 5).apply {
            addElement("bookings", false)
            addElement("orders", false)
            addElement("queue_open", false)
            addElement("queue_waiting", false)
            addElement("quote_requests", false)
        }

    /**
     * Slots 2 and 3 are the built-in boolean and int serializers. The list slots are read through
     * .value, which builds each lazy serializer on first use.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val ch = BipeBusinessToday.`$childSerializers`
        return arrayOf(
            ch[0].value as KSerializer<*>,
            ch[1].value as KSerializer<*>,
            BooleanSerializer,
            IntSerializer,
            ch[4].value as KSerializer<*>,
        )
    }

    override fun deserialize(decoder: Decoder): BipeBusinessToday {
        val dec = decoder.beginStructure(descriptor)
        val ch = BipeBusinessToday.`$childSerializers`
        var seen = 0
        var bookings: List<BookingRow>? = null
        var orders: List<OrderRow>? = null
        // These start at false and 0 rather than null. The defaults never reach the result,
        // because a missing bit 4 or 8 makes the final check throw.
        var queueOpen = false
        var queueWaiting = 0
        var quoteRequests: List<QuoteRequestRow>? = null
        while (true) {
            when (val index = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    // The value read so far, null on first occurrence, is passed as the previous
                    // value. A repeated bookings key is therefore handed to the decoder with the
                    // earlier list, and the format decides whether to replace or merge it.
                    bookings = dec.decodeSerializableElement(
                        descriptor, 0, ch[0].value as KSerializer<List<BookingRow>>, bookings,
                    )
                    // Element i sets bit 1 shl i: 1, 2, 4, 8 and 16 for indexes 0 to 4.
                    seen = seen or 1
                }
                1 -> {
                    orders = dec.decodeSerializableElement(
                        descriptor, 1, ch[1].value as KSerializer<List<OrderRow>>, orders,
                    )
                    seen = seen or 2
                }
                2 -> {
                    queueOpen = dec.decodeBooleanElement(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    queueWaiting = dec.decodeIntElement(descriptor, 3)
                    seen = seen or 8
                }
                4 -> {
                    quoteRequests = dec.decodeSerializableElement(
                        descriptor, 4, ch[4].value as KSerializer<List<QuoteRequestRow>>, quoteRequests,
                    )
                    seen = seen or 16
                }
                else -> throw UnknownFieldException(index)
            }
        }
        dec.endStructure(descriptor)
        // Every element is required.
        if ((seen and 31) != 31) throwMissingFieldException(seen, 31, descriptor)
        // After the mask check, every list local has been assigned, so these !! do not throw.
        return BipeBusinessToday(
            bookings = bookings!!,
            orders = orders!!,
            queueOpen = queueOpen,
            queueWaiting = queueWaiting,
            quoteRequests = quoteRequests!!,
        )
    }

    override fun serialize(encoder: Encoder, value: BipeBusinessToday) {
        val enc = encoder.beginStructure(descriptor)
        val ch = BipeBusinessToday.`$childSerializers`
        enc.encodeSerializableElement(descriptor, 0, ch[0].value as KSerializer<List<BookingRow>>, value.bookings)
        enc.encodeSerializableElement(descriptor, 1, ch[1].value as KSerializer<List<OrderRow>>, value.orders)
        enc.encodeBooleanElement(descriptor, 2, value.queueOpen)
        enc.encodeIntElement(descriptor, 3, value.queueWaiting)
        enc.encodeSerializableElement(
            descriptor, 4, ch[4].value as KSerializer<List<QuoteRequestRow>>, value.quoteRequests,
        )
        enc.endStructure(descriptor)
    }
}
