/*
 * Models one booking as it comes over the wire, keeping status, times and source as raw strings
 * and turning status into a BookingStatus only when bookingStatus is read. The companion returns
 * BipeBookingSerializer. An internal constructor takes untyped values plus a bit mask of the
 * elements that were seen, and checks each required one with requireSeen against that serializer's
 * descriptor.
 */
package app.api.model

import kotlinx.serialization.Serializable

/**
 * The start, end and holdExpiresAt values are kept as text and never parsed here. When the class
 * is built directly, holdExpiresAt defaults to null and web defaults to false.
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

    /**
     * Returns the shared BipeBookingSerializer object, whose descriptor the internal constructor
     * also passes to requireSeen.
     */
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeBooking> = BipeBookingSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, id: Any?, businessId: Any?, serviceId: Any?, agendaId: Any?, start: Any?, end: Any?, status: Any?, source: Any?, holdExpiresAt: Any?, customer: Any?, web: Any?) : this(
        id = requireSeen(seen0, 0, BipeBookingSerializer.descriptor, id) as String,
        businessId = requireSeen(seen0, 1, BipeBookingSerializer.descriptor, businessId) as String,
        serviceId = requireSeen(seen0, 2, BipeBookingSerializer.descriptor, serviceId) as String,
        agendaId = requireSeen(seen0, 3, BipeBookingSerializer.descriptor, agendaId) as String,
        start = requireSeen(seen0, 4, BipeBookingSerializer.descriptor, start) as String,
        end = requireSeen(seen0, 5, BipeBookingSerializer.descriptor, end) as String,
        status = requireSeen(seen0, 6, BipeBookingSerializer.descriptor, status) as String,
        customer = requireSeen(seen0, 7, BipeBookingSerializer.descriptor, customer) as BipeBookingCustomer,
        source = requireSeen(seen0, 8, BipeBookingSerializer.descriptor, source) as String,
        holdExpiresAt = holdExpiresAt as String?,
        web = if (seen0 and 1024 != 0) web as Boolean else false,
    )
}

/** The state of a booking; [id] is its wire text. */
enum class BookingStatus(val id: String) {
    /**
     * The lookup in bookingStatus uses exact String equality, so "Done" with a capital letter does
     * not match DONE.
     */
    REQUESTED("requested"), CONFIRMED("confirmed"), HELD("held"), DONE("done"), CANCELLED("cancelled"), NO_SHOW("no_show"),
}

typealias Booking = BipeBooking
