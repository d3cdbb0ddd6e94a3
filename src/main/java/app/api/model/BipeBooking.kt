package app.api.model

import kotlinx.serialization.Serializable

/**
 * holdExpiresAt and web have defaults and may be absent. Every other field is required.
 */
@Serializable
public data class BipeBooking(
    public val id: String,
    public val businessId: String,
    public val serviceId: String,
    public val agendaId: String,
    public val start: String,
    public val end: String,
    public val status: String,
    public val customer: BipeBookingCustomer,
    public val source: String,
    public val holdExpiresAt: String? = null,
    public val web: Boolean = false,
) {
    // Unknown status ids count as cancelled.
    public val bookingStatus: BookingStatus
        get() = status.let { raw -> BookingStatus.values().firstOrNull { it.id == raw } } ?: BookingStatus.CANCELLED
}
