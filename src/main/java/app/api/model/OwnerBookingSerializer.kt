/*
 * Serializer for OwnerBooking with four required elements: three strings for service, agenda and
 * start, plus a customer handled by BipeBookingCustomerSerializer. deserialize accepts the
 * elements in any order and fails if any is missing. serialize writes all four in index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object OwnerBookingSerializer : GeneratedSerializer<OwnerBooking> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.OwnerBooking", this, 4).apply {
        // Indices 0-3 follow this order and must match the when branches, serialize and
        // childSerializers.
        addElement("service_id", false); addElement("agenda_id", false); addElement("start", false); addElement("customer", false)
    }

    override fun deserialize(decoder: Decoder): OwnerBooking {
        val dec = decoder.beginStructure(descriptor)
        var seen = 0
        var s: String? = null; var a: String? = null; var st: String? = null; var c: BookingCustomer? = null
        while (true) {
            // Keys can arrive in any order; -1 ends the object, and any other unexpected index
            // throws UnknownFieldException.
            val i = dec.decodeElementIndex(descriptor)
            when (i) {
                0 -> s = dec.decodeStringElement(descriptor, 0)
                1 -> a = dec.decodeStringElement(descriptor, 1)
                2 -> st = dec.decodeStringElement(descriptor, 2)
                3 -> c = dec.decodeSerializableElement(descriptor, 3, BipeBookingCustomerSerializer, c)
                -1 -> break
                else -> throw UnknownFieldException(i)
            }
            // After a full object, seen is 15 (binary 1111). If agenda_id is absent, seen is 13,
            // so the check against 15 throws.
            seen = seen or (1 shl i)
        }
        dec.endStructure(descriptor)
        // All four fields are required
        if (seen and 15 != 15) throwMissingFieldException(seen, 15, descriptor)
        // The !! unwraps cannot fail once all four bits are set.
        return OwnerBooking(s!!, a!!, st!!, c!!)
    }

    override fun serialize(encoder: Encoder, value: OwnerBooking) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeStringElement(descriptor, 0, value.serviceId)
        enc.encodeStringElement(descriptor, 1, value.agendaId)
        enc.encodeStringElement(descriptor, 2, value.start)
        enc.encodeSerializableElement(descriptor, 3, BipeBookingCustomerSerializer, value.customer)
        enc.endStructure(descriptor)
    }

    /**
     * Listed in descriptor index order, and none is nullable, since every element is required.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), String.serializer(), BipeBookingCustomerSerializer)
}
