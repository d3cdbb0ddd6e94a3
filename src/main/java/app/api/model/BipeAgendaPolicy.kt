package app.api.model

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.Serializable

/** A business's booking rules. */
@Serializable
data class BipeAgendaPolicy(
    /** Minutes of notice needed before a slot. */
    val minNoticeMinutes: Int,
    /** How many days ahead bookings may be made. */
    val horizonDays: Int,
    /** Step between offered slot start times, in minutes. */
    val slotStepMinutes: Int,
    /** Window, in minutes, within which a booking can be cancelled. */
    val cancelWindowMinutes: Int,
    /** How bookings get confirmed. */
    val confirmMode: String,
    /** Cap on open bookings per customer. */
    val maxOpenBookingsPerCustomer: Int,
    /** Lead times, in minutes, at which reminders are sent. */
    val reminderMinutes: List<Int>,
) {
    companion object {

        /** Slot 6 holds the serializer of List<Int>. */
        val childSerializers: Array<Lazy<kotlinx.serialization.KSerializer<List<Int>>>> = Array(7) { lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Int.serializer()) } }

        fun serializer(): kotlinx.serialization.KSerializer<BipeAgendaPolicy> = BipeAgendaPolicySerializer
    }


    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, minNoticeMinutes: Any?, horizonDays: Any?, slotStepMinutes: Any?, cancelWindowMinutes: Any?, confirmMode: Any?, maxOpenBookingsPerCustomer: Any?, reminderMinutes: Any?, serializationConstructorMarker: Any?) : this(
        minNoticeMinutes = requireSeen(seen0, 0, BipeAgendaPolicySerializer.descriptor, minNoticeMinutes) as Int,
        horizonDays = requireSeen(seen0, 1, BipeAgendaPolicySerializer.descriptor, horizonDays) as Int,
        slotStepMinutes = requireSeen(seen0, 2, BipeAgendaPolicySerializer.descriptor, slotStepMinutes) as Int,
        cancelWindowMinutes = requireSeen(seen0, 3, BipeAgendaPolicySerializer.descriptor, cancelWindowMinutes) as Int,
        confirmMode = requireSeen(seen0, 4, BipeAgendaPolicySerializer.descriptor, confirmMode) as String,
        maxOpenBookingsPerCustomer = requireSeen(seen0, 5, BipeAgendaPolicySerializer.descriptor, maxOpenBookingsPerCustomer) as Int,
        reminderMinutes = requireSeen(seen0, 6, BipeAgendaPolicySerializer.descriptor, reminderMinutes) as List<Int>,
    )
}

/** Other names for an agenda's booking rules. */
typealias BookingPolicy = BipeAgendaPolicy
typealias AgendaPolicy = BipeAgendaPolicy
