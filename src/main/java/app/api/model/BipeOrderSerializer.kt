/*
 * Converts BipeOrder to and from a fifteen-element structure keyed by snake_case names. The first
 * eleven elements are declared required, and refuse_reason, quote_id, web and pickup_time are
 * declared optional. Decoding collects each element into a local, sets bits in a seen-mask, and
 * passes the mask with all fifteen values to the BipeOrder constructor. Encoding writes the
 * required elements in order, then writes each optional one only under its own condition. The
 * customer element goes through BipeBookingCustomerSerializer, and lines goes through the lazily
 * held serializer at index 5 of BipeOrder's companion serializers array.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object BipeOrderSerializer : GeneratedSerializer<BipeOrder> {
    /**
     * Indices 0 to 14 follow these addElement calls, and the decode branches and encode calls
     * refer to elements by those numbers. isOptional is true only on the last four.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(serialName = "chat.bipe.shared.api.BipeOrder", generatedSerializer = this, elementsCount = 15).apply {
        addElement("id", isOptional = false)
        addElement("business_id", isOptional = false)
        addElement("customer", isOptional = false)
        addElement("source", isOptional = false)
        addElement("created_at", isOptional = false)
        addElement("lines", isOptional = false)
        addElement("total_amount_cents", isOptional = false)
        addElement("currency", isOptional = false)
        addElement("fulfilment", isOptional = false)
        addElement("payment", isOptional = false)
        addElement("status", isOptional = false)
        addElement("refuse_reason", isOptional = true)
        addElement("quote_id", isOptional = true)
        addElement("web", isOptional = true)
        addElement("pickup_time", isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Only lines draws its serializer from the companion array, and index 5 there matches
        // element 5.
        val serializers = BipeOrder.Companion.serializers
        // Position i must describe element i, so the three optional strings appear here in
        // nullable form.
        return arrayOf(
            String.serializer(), // id
            String.serializer(), // businessId
            BipeBookingCustomerSerializer, // customer
            String.serializer(), // source
            String.serializer(), // createdAt
            serializers[5].value as KSerializer<*>, // lines
            Long.serializer(), // totalAmountCents
            String.serializer(), // currency
            String.serializer(), // fulfilment
            String.serializer(), // payment
            String.serializer(), // status
            String.serializer().nullable, // refuseReason
            String.serializer().nullable, // quoteId
            Boolean.serializer(), // web
            String.serializer().nullable, // pickupTime
        )
    }

    override fun deserialize(decoder: Decoder): BipeOrder {
        val descriptor: SerialDescriptor = descriptor
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        val serializers = BipeOrder.Companion.serializers

        var id: String? = null
        var businessId: String? = null
        var customer: BipeBookingCustomer? = null
        var source: String? = null
        var createdAt: String? = null
        var lines: List<BipeOrderLine>? = null
        // Primitive fields start at 0L and false instead of null. An absent total_amount_cents or
        // web keeps these values, and bits 64 or 8192 stay clear.
        var totalAmountCents: Long = 0L
        var currency: String? = null
        var fulfilment: String? = null
        var payment: String? = null
        var status: String? = null
        var refuseReason: String? = null
        var quoteId: String? = null
        var web: Boolean = false
        var pickupTime: String? = null
        // Branches 0 to 13 set bit 1 shl i when element i is read. For example, input with only
        // id, customer and status gives 1 + 4 + 1024 = 1029.
        var isSet = 0

        mainLoop@ while (true) {
            // Indices can arrive in any order. DECODE_DONE ends the loop, and an index above 14
            // throws UnknownFieldException.
            val index = compositeDecoder.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> break@mainLoop
                0 -> { id = compositeDecoder.decodeStringElement(descriptor, 0); isSet = isSet or 1 }
                1 -> { businessId = compositeDecoder.decodeStringElement(descriptor, 1); isSet = isSet or 2 }
                2 -> { customer = compositeDecoder.decodeSerializableElement(descriptor, 2, BipeBookingCustomerSerializer, customer); isSet = isSet or 4 }
                3 -> { source = compositeDecoder.decodeStringElement(descriptor, 3); isSet = isSet or 8 }
                4 -> { createdAt = compositeDecoder.decodeStringElement(descriptor, 4); isSet = isSet or 16 }
                5 -> { lines = compositeDecoder.decodeSerializableElement(descriptor, 5, serializers[5].value as KSerializer<List<BipeOrderLine>>, lines); isSet = isSet or 32 }
                6 -> { totalAmountCents = compositeDecoder.decodeLongElement(descriptor, 6); isSet = isSet or 64 }
                7 -> { currency = compositeDecoder.decodeStringElement(descriptor, 7); isSet = isSet or 128 }
                8 -> { fulfilment = compositeDecoder.decodeStringElement(descriptor, 8); isSet = isSet or 256 }
                9 -> { payment = compositeDecoder.decodeStringElement(descriptor, 9); isSet = isSet or 512 }
                10 -> { status = compositeDecoder.decodeStringElement(descriptor, 10); isSet = isSet or 1024 }
                // Nullable decoding accepts an explicit null for refuse_reason, and bit 2048 is
                // set anyway. A present-but-null key therefore differs from a missing one in the
                // mask.
                11 -> { refuseReason = compositeDecoder.decodeNullableSerializableElement(descriptor, 11, String.serializer(), refuseReason); isSet = isSet or 2048 }
                12 -> { quoteId = compositeDecoder.decodeNullableSerializableElement(descriptor, 12, String.serializer(), quoteId); isSet = isSet or 4096 }
                13 -> { web = compositeDecoder.decodeBooleanElement(descriptor, 13); isSet = isSet or 8192 }
                14 -> pickupTime = compositeDecoder.decodeNullableSerializableElement(descriptor, 14, String.serializer(), pickupTime)
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // The constructor receives the mask first, then the fifteen values in descriptor order.
        return BipeOrder(isSet, id, businessId, customer, source, createdAt, lines, totalAmountCents, currency, fulfilment, payment, status, refuseReason, quoteId, web, pickupTime)
    }

    override fun serialize(encoder: Encoder, value: BipeOrder) {
        val descriptor: SerialDescriptor = descriptor
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        val serializers = BipeOrder.Companion.serializers

        val refuseReason = value.refuseReason
        val quoteId = value.quoteId
        val web = value.web

        // Required elements 0 to 10 are written unconditionally, in descriptor order.
        compositeEncoder.encodeStringElement(descriptor, 0, value.id)
        compositeEncoder.encodeStringElement(descriptor, 1, value.businessId)
        compositeEncoder.encodeSerializableElement(descriptor, 2, BipeBookingCustomerSerializer, value.customer)
        compositeEncoder.encodeStringElement(descriptor, 3, value.source)
        compositeEncoder.encodeStringElement(descriptor, 4, value.createdAt)
        compositeEncoder.encodeSerializableElement(descriptor, 5, serializers[5].value as KSerializer<List<BipeOrderLine>>, value.lines)
        compositeEncoder.encodeLongElement(descriptor, 6, value.totalAmountCents)
        compositeEncoder.encodeStringElement(descriptor, 7, value.currency)
        compositeEncoder.encodeStringElement(descriptor, 8, value.fulfilment)
        compositeEncoder.encodeStringElement(descriptor, 9, value.payment)
        compositeEncoder.encodeStringElement(descriptor, 10, value.status)

        // When the format encodes defaults, refuse_reason is always written, including null.
        // Otherwise it is written only when non-null, so under Json's default settings a null
        // refuse_reason leaves the key out.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 11) || refuseReason != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 11, String.serializer(), refuseReason)
        }
        // quote_id follows the same rule: it is omitted only when it is null and the format skips
        // defaults.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 12) || quoteId != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 12, String.serializer(), quoteId)
        }
        // web is omitted when false unless the format asks for defaults, and true is always
        // written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 13) || web != false) {
            compositeEncoder.encodeBooleanElement(descriptor, 13, web)
        }
        // pickup_time is written only when non-null and does not consult
        // shouldEncodeElementDefault, so a null value never appears in the output.
        value.pickupTime?.let { compositeEncoder.encodeNullableSerializableElement(descriptor, 14, String.serializer(), it) }
        compositeEncoder.endStructure(descriptor)
    }
}
