package app.api.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.Serializable

@Serializable
public data class QuoteAcceptBooking(
    val version: Int,
    @EncodeDefault val target: String = "booking",
    val booking: QuoteBookingSlot,
)
