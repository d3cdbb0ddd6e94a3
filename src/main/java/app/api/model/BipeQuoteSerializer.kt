// PluginGeneratedSerialDescriptor is internal to kotlinx.serialization.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/** Serializer for [BipeQuote]. */
object BipeQuoteSerializer : GeneratedSerializer<BipeQuote> {
    /**
     * Eleven elements. customer_name, has_link, booking_id and order_id (indices 4, 5, 9 and 10)
     * are marked optional, so inputs may omit them, while the other seven are required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeQuote", this, 11).also {
        it.addElement("id", false)
        it.addElement("request_id", false)
        it.addElement("business_id", false)
        it.addElement("customer_id", false)
        it.addElement("customer_name", true)
        it.addElement("has_link", true)
        it.addElement("status", false)
        it.addElement("current_version", false)
        it.addElement("versions", false)
        it.addElement("booking_id", true)
        it.addElement("order_id", true)
    }

    /**
     * Slot i matches element i. There are nullable strings at 4, 9 and 10, a boolean at 5 and an
     * int at 7, and slot 8 holds the versions list serializer taken from the companion's
     * serializers array.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), String.serializer(), String.serializer(), String.serializer().nullable, Boolean.serializer(), String.serializer(), Int.serializer(), BipeQuote.serializers[8]!!.value, String.serializer().nullable, String.serializer().nullable)

    override fun deserialize(decoder: Decoder): BipeQuote {
        // Each element owns bit i. An input with only the seven required keys sets bits 0–3 and
        // 6–8, which is 1+2+4+8+64+128+256 = 463. Adding all four optional keys gives 2047.
        var seenMask = 0
        var id: String? = null
        var requestId: String? = null
        var businessId: String? = null
        var customerId: String? = null
        var customerName: String? = null
        // hasLink and currentVersion are primitives that start at false and 0, so only the mask
        // tells an absent key apart from one that carried those values.
        var hasLink = false
        var status: String? = null
        var currentVersion = 0
        var versions: List<BipeQuoteVersion>? = null
        var bookingId: String? = null
        var orderId: String? = null
        val input = decoder.beginStructure(descriptor)
        // The array is read once, so the versions branch reuses it each time index 8 appears.
        val serializers = BipeQuote.serializers
        var shouldContinue = true
        while (shouldContinue) {
            // Keys may come in any order. DECODE_DONE ends the loop, and an index past 10 throws
            // UnknownFieldException.
            val idx = input.decodeElementIndex(descriptor)
            when (idx) {
                CompositeDecoder.DECODE_DONE -> shouldContinue = false
                0 -> {
                    id = input.decodeStringElement(descriptor, 0)
                    seenMask = seenMask or 0b1
                }
                1 -> {
                    requestId = input.decodeStringElement(descriptor, 1)
                    seenMask = seenMask or 0b10
                }
                2 -> {
                    businessId = input.decodeStringElement(descriptor, 2)
                    seenMask = seenMask or 0b100
                }
                3 -> {
                    customerId = input.decodeStringElement(descriptor, 3)
                    seenMask = seenMask or 0b1000
                }
                4 -> {
                    // This is a nullable read. An explicit null and an absent key both leave
                    // customerName null, but only the explicit null sets bit 0b10000.
                    customerName = input.decodeNullableSerializableElement(descriptor, 4, String.serializer(), customerName)
                    seenMask = seenMask or 0b10000
                }
                5 -> {
                    hasLink = input.decodeBooleanElement(descriptor, 5)
                    seenMask = seenMask or 0b100000
                }
                6 -> {
                    status = input.decodeStringElement(descriptor, 6)
                    seenMask = seenMask or 0b1000000
                }
                7 -> {
                    currentVersion = input.decodeIntElement(descriptor, 7)
                    seenMask = seenMask or 0b10000000
                }
                8 -> {
                    // The slot 8 list serializer reads the versions array, and any list read
                    // earlier is passed as the previous value.
                    versions = input.decodeSerializableElement(descriptor, 8, serializers[8]!!.value, versions)
                    seenMask = seenMask or 0b100000000
                }
                9 -> {
                    bookingId = input.decodeNullableSerializableElement(descriptor, 9, String.serializer(), bookingId)
                    seenMask = seenMask or 0b1000000000
                }
                10 -> {
                    orderId = input.decodeNullableSerializableElement(descriptor, 10, String.serializer(), orderId)
                    seenMask = seenMask or 0b10000000000
                }
                else -> throw UnknownFieldException(idx)
            }
        }
        input.endStructure(descriptor)
        return BipeQuote(seenMask, id, requestId, businessId, customerId, customerName, hasLink, status, currentVersion, versions, bookingId, orderId)
    }

    override fun serialize(encoder: Encoder, value: BipeQuote) {
        val output = encoder.beginStructure(descriptor)
        val serializers = BipeQuote.serializers
        output.encodeStringElement(descriptor, 0, value.id)
        output.encodeStringElement(descriptor, 1, value.requestId)
        output.encodeStringElement(descriptor, 2, value.businessId)
        output.encodeStringElement(descriptor, 3, value.customerId)
        // Optional elements are written only when the encoder asks for defaults or the value
        // differs from what this check treats as the default. That means non-null for
        // customerName, bookingId and orderId, and true for hasLink.
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.customerName != null) output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.customerName)
        // For example, with hasLink false and an encoder that skips defaults, has_link is left out
        // entirely. Decoding that output leaves hasLink false with bit 0b100000 clear.
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.hasLink) output.encodeBooleanElement(descriptor, 5, value.hasLink)
        output.encodeStringElement(descriptor, 6, value.status)
        output.encodeIntElement(descriptor, 7, value.currentVersion)
        // Required elements 6 to 8 are written unconditionally, and versions uses the same slot 8
        // serializer as deserialize.
        output.encodeSerializableElement(descriptor, 8, serializers[8]!!.value, value.versions)
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.bookingId != null) output.encodeNullableSerializableElement(descriptor, 9, String.serializer(), value.bookingId)
        if (output.shouldEncodeElementDefault(descriptor, 10) || value.orderId != null) output.encodeNullableSerializableElement(descriptor, 10, String.serializer(), value.orderId)
        output.endStructure(descriptor)
    }
}
