/*
 * Describes accepting a quote as a booking, with a version, a target string that defaults to
 * "booking", and a booking slot. The decoding constructor requires version and booking, and it
 * uses "booking" when bit 2 of seen0 (target) is unset.
 */
package app.api.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Serializable
public data class QuoteAcceptBooking(
    val version: Int,
    @EncodeDefault val target: String = "booking",
    val booking: QuoteBookingSlot,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<QuoteAcceptBooking> = QuoteAcceptBookingSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, version: Any?, target: Any?, booking: Any?) : this(
        version = requireSeen(seen0, 0, QuoteAcceptBookingSerializer.descriptor, version) as Int,
        target = if (seen0 and 2 != 0) target as String else "booking",
        booking = requireSeen(seen0, 2, QuoteAcceptBookingSerializer.descriptor, booking) as QuoteBookingSlot,
    )
}
