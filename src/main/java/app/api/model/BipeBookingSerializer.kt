/*
 * Maps a BipeBooking to an eleven-element structure: eight required strings, a required nested
 * customer, the optional nullable hold_expires_at and the optional boolean web. The descriptor's
 * element order fixes the indices that childSerializers, deserialize and serialize all use, so
 * adding or reordering a field means updating all four in step. Decoding accepts elements in
 * whatever order the input gives and tracks which ones it saw in a bit mask, which it passes with
 * the raw values to the booking's constructor. Encoding writes the required elements every time,
 * and writes the two optional ones only when they are set or the encoder asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(InternalSerializationApi::class)

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object BipeBookingSerializer : GeneratedSerializer<BipeBooking> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeBooking", this, 11).apply {
        addElement("id", isOptional = false)
        addElement("business_id", isOptional = false)
        addElement("service_id", isOptional = false)
        addElement("agenda_id", isOptional = false)
        addElement("start", isOptional = false)
        addElement("end", isOptional = false)
        addElement("status", isOptional = false)
        addElement("customer", isOptional = false)
        addElement("source", isOptional = false)
        addElement("hold_expires_at", isOptional = true)
        addElement("web", isOptional = true)
    }

    /**
     * Entries follow descriptor indices. Index 7 is the customer serializer, 9 is the nullable
     * string for hold_expires_at and 10 is the boolean for web.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val kSerializer = String.serializer()
        return arrayOf(kSerializer,
                       kSerializer,
                       kSerializer,
                       kSerializer,
                       kSerializer,
                       kSerializer,
                       kSerializer,
                       BipeBookingCustomerSerializer,
                       kSerializer,
                       kSerializer.nullable,
                       Boolean.serializer())
    }

    override fun deserialize(decoder: Decoder): BipeBooking {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var customer: BipeBookingCustomer? = null
        var id: String? = null
        var businessId: String? = null
        var serviceId: String? = null
        var agendaId: String? = null
        var start: String? = null
        var end: String? = null
        var status: String? = null
        var source: String? = null
        var holdExpiresAt: String? = null
        // web starts false and holdExpiresAt starts null, so input without those keys yields false
        // and null for them.
        var web = false
        // Bit i is set once element i has been read.
        var bitMask = 0
        var reading = true
        // The loop stops when decodeElementIndex returns -1. Any index outside 0 to 10 raises
        // UnknownFieldException, and a repeated key overwrites the earlier value and sets the same
        // bit again.
        while (reading) {
            val elementIndex = compositeDecoder.decodeElementIndex(descriptor)
            when (elementIndex) {
                -1 -> reading = false
                0 -> {
                    id = compositeDecoder.decodeStringElement(descriptor, 0)
                    bitMask = bitMask or 1
                }
                1 -> {
                    businessId = compositeDecoder.decodeStringElement(descriptor, 1)
                    bitMask = bitMask or 2
                }
                2 -> {
                    serviceId = compositeDecoder.decodeStringElement(descriptor, 2)
                    bitMask = bitMask or 4
                }
                3 -> {
                    agendaId = compositeDecoder.decodeStringElement(descriptor, 3)
                    bitMask = bitMask or 8
                }
                4 -> {
                    start = compositeDecoder.decodeStringElement(descriptor, 4)
                    bitMask = bitMask or 16
                }
                5 -> {
                    end = compositeDecoder.decodeStringElement(descriptor, 5)
                    bitMask = bitMask or 32
                }
                6 -> {
                    status = compositeDecoder.decodeStringElement(descriptor, 6)
                    bitMask = bitMask or 64
                }
                7 -> {
                    // The customer read so far is passed as the previous value. It is null unless
                    // the customer element appears more than once.
                    customer = compositeDecoder.decodeSerializableElement(descriptor,
                                                                          7,
                                                                          BipeBookingCustomerSerializer,
                                                                          customer) as BipeBookingCustomer?
                    bitMask = bitMask or 128
                }
                8 -> {
                    source = compositeDecoder.decodeStringElement(descriptor, 8)
                    bitMask = bitMask or 256
                }
                9 -> {
                    holdExpiresAt = compositeDecoder.decodeNullableSerializableElement(descriptor,
                                                                                       9,
                                                                                       String.serializer(),
                                                                                       holdExpiresAt) as String?
                    bitMask = bitMask or 512
                }
                10 -> {
                    web = compositeDecoder.decodeBooleanElement(descriptor, 10)
                    bitMask = bitMask or 1024
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // The arguments follow the constructor's parameters, not index order: customer (index 7)
        // comes after source (8) and holdExpiresAt (9). With every required element read and
        // neither optional one, the mask is 511 (bits 0 to 8). Adding hold_expires_at gives 1023,
        // and adding web as well gives 2047.
        return BipeBooking(bitMask, id, businessId, serviceId, agendaId, start, end, status, source, holdExpiresAt, customer, web)
    }

    override fun serialize(encoder: Encoder, value: BipeBooking) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        val id = value.id
        val web = value.web
        val holdExpiresAt = value.holdExpiresAt
        compositeEncoder.encodeStringElement(descriptor, 0, id)
        compositeEncoder.encodeStringElement(descriptor, 1, value.businessId)
        compositeEncoder.encodeStringElement(descriptor, 2, value.serviceId)
        compositeEncoder.encodeStringElement(descriptor, 3, value.agendaId)
        compositeEncoder.encodeStringElement(descriptor, 4, value.start)
        compositeEncoder.encodeStringElement(descriptor, 5, value.end)
        compositeEncoder.encodeStringElement(descriptor, 6, value.status)
        // customer is written as its own nested structure through BipeBookingCustomerSerializer.
        compositeEncoder.encodeSerializableElement(descriptor, 7, BipeBookingCustomerSerializer, value.customer)
        compositeEncoder.encodeStringElement(descriptor, 8, value.source)
        // hold_expires_at is written only when it is non-null or the encoder wants defaults
        // written. A booking with no hold therefore normally has the key left out instead of being
        // written as null.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 9)
            || holdExpiresAt != null
        ) compositeEncoder.encodeNullableSerializableElement(descriptor,
                                                             9,
                                                             String.serializer(),
                                                             holdExpiresAt)
        // web is written when it is true. false is dropped unless the encoder asks for defaults,
        // which matches deserialize treating a missing web as false.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 10)
            || web
        ) compositeEncoder.encodeBooleanElement(descriptor, 10, web)
        compositeEncoder.endStructure(descriptor)
    }
}
