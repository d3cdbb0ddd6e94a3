/*
 * Reads and writes a queue place as an eleven-element structure, indexed in the order addElement
 * declares the elements. childSerializers() must give each element's serializer at the same index,
 * because the descriptor, built with this object, takes element types from it. Element 3 uses
 * BipeBookingCustomerSerializer for the customer; the other elements are strings or a flag.
 * deserialize accepts elements in any order, keeps each one in a local and sets one mask bit per
 * element read. serialize writes the required elements every time and the optional ones only when
 * they differ from their default or the format asks for defaults.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.ExperimentalSerializationApi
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

object QueuePlaceSerializer : GeneratedSerializer<BipeQueuePlace>, KSerializer<BipeQueuePlace> {
    /**
     * Seven elements are marked required. Four are optional: service_id 5, called_at 8, served_at
     * 9 and web 10. Changing this order shifts every index and mask bit below.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeQueuePlace", this, 11).let { d ->
            d.addElement("id", false)
            d.addElement("queue_id", false)
            d.addElement("business_id", false)
            d.addElement("customer", false)
            d.addElement("source", false)
            d.addElement("service_id", true)
            d.addElement("status", false)
            d.addElement("joined_at", false)
            d.addElement("called_at", true)
            d.addElement("served_at", true)
            d.addElement("web", true)
            d
        }
    /**
     * Nullable wrappers appear exactly at the optional string indices 5, 8 and 9. Index 10 is a
     * plain Boolean, since web starts false rather than null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSer = String.serializer()
        return arrayOf<KSerializer<*>>(
            stringSer,
            stringSer,
            stringSer,
            BipeBookingCustomerSerializer,
            stringSer,
            stringSer.nullable,
            stringSer,
            stringSer,
            stringSer.nullable,
            stringSer.nullable,
            Boolean.serializer(),
        )
    }
    override fun deserialize(decoder: Decoder): BipeQueuePlace {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        // Bit n is set once element n has been read; the constructor checks the required ones.
        var seen = 0
        var id: String? = null
        var queueId: String? = null
        var businessId: String? = null
        // Nullable locals let the loop tell present from absent. customer stays null unless
        // element 3 arrives.
        var customer: BipeBookingCustomer? = null
        var source: String? = null
        var serviceId: String? = null
        var status: String? = null
        var joinedAt: String? = null
        var calledAt: String? = null
        var servedAt: String? = null
        // Starts false, so a missing web element yields false.
        var web = false
        var loop = true
        while (loop) {
            // The mask bit for index n is 1 shl n, up to 0x400 for web. Input with every required
            // element and no optional ones leaves seen = 0x1+0x2+0x4+0x8+0x10+0x40+0x80 = 0xDF.
            // Any index past 10 throws UnknownFieldException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> {
                    id = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 0x1
                }
                1 -> {
                    queueId = composite.decodeStringElement(descriptor, 1)
                    seen = seen or 0x2
                }
                2 -> {
                    businessId = composite.decodeStringElement(descriptor, 2)
                    seen = seen or 0x4
                }
                3 -> {
                    // The customer read so far is passed as previousValue, which gives its
                    // serializer the library's chance to merge a repeated element.
                    customer = composite.decodeSerializableElement(descriptor, 3, BipeBookingCustomerSerializer, customer)
                    seen = seen or 0x8
                }
                4 -> {
                    source = composite.decodeStringElement(descriptor, 4)
                    seen = seen or 0x10
                }
                5 -> {
                    serviceId = composite.decodeNullableSerializableElement(
                        descriptor, 5, String.serializer(),
                        serviceId,
                    )
                    seen = seen or 0x20
                }
                6 -> {
                    status = composite.decodeStringElement(descriptor, 6)
                    seen = seen or 0x40
                }
                7 -> {
                    joinedAt = composite.decodeStringElement(descriptor, 7)
                    seen = seen or 0x80
                }
                8 -> {
                    calledAt = composite.decodeNullableSerializableElement(
                        descriptor, 8, String.serializer(),
                        calledAt,
                    )
                    seen = seen or 0x100
                }
                9 -> {
                    servedAt = composite.decodeNullableSerializableElement(
                        descriptor, 9, String.serializer(),
                        servedAt,
                    )
                    seen = seen or 0x200
                }
                10 -> {
                    web = composite.decodeBooleanElement(descriptor, 10)
                    seen = seen or 0x400
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // This argument list does not follow element index order: customer, element 3, is passed
        // after servedAt. Keep it matched to the constructor's parameters when adding or moving
        // fields.
        return BipeQueuePlace(
            seen,
            id,
            queueId,
            businessId,
            source,
            serviceId,
            status,
            joinedAt,
            calledAt,
            servedAt,
            customer,
            web,
        )
    }
    override fun serialize(encoder: Encoder, value: BipeQueuePlace) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        val serviceId = value.serviceId
        val calledAt = value.calledAt
        val servedAt = value.servedAt
        val web = value.web
        composite.encodeStringElement(descriptor, 0, value.id)
        composite.encodeStringElement(descriptor, 1, value.queueId)
        composite.encodeStringElement(descriptor, 2, value.businessId)
        // customer is required, so it is always written, using the same serializer that
        // deserialize uses.
        composite.encodeSerializableElement(descriptor, 3, BipeBookingCustomerSerializer, value.customer)
        composite.encodeStringElement(descriptor, 4, value.source)
        // Optional strings are written when non-null or when the format encodes defaults. Under a
        // format that skips defaults, a null serviceId leaves the element out.
        if (composite.shouldEncodeElementDefault(descriptor, 5) || serviceId != null) {
            composite.encodeNullableSerializableElement(descriptor, 5, String.serializer(), serviceId)
        }
        composite.encodeStringElement(descriptor, 6, value.status)
        composite.encodeStringElement(descriptor, 7, value.joinedAt)
        if (composite.shouldEncodeElementDefault(descriptor, 8) || calledAt != null) {
            composite.encodeNullableSerializableElement(descriptor, 8, String.serializer(), calledAt)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 9) || servedAt != null) {
            composite.encodeNullableSerializableElement(descriptor, 9, String.serializer(), servedAt)
        }
        // Under a format that skips defaults, web is written only when true. A false flag is
        // omitted and read back as false from the local's starting value.
        if (composite.shouldEncodeElementDefault(descriptor, 10) || web) {
            composite.encodeBooleanElement(descriptor, 10, web)
        }
        composite.endStructure(descriptor)
    }
}
