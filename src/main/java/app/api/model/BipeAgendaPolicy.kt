package app.api.model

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
)
