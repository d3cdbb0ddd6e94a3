package app.api.model

import kotlinx.serialization.Serializable

/**
 * refuseReason, quoteId and web have defaults, so they may be absent; every other field is
 * required.
 */
@Serializable
data class BipeOrder(
    val id: String,
    val businessId: String,
    val customer: BipeBookingCustomer,
    val source: String,
    val createdAt: String,
    val lines: List<String>,
    val totalAmountCents: Long,
    val currency: String,
    val fulfilment: String,
    val payment: String,
    val status: String,
    val refuseReason: String? = null,
    val quoteId: String? = null,
    val web: Boolean = false,
) {
    /** Unknown values resolve to CANCELLED. */
    fun resolveStatus(): OrderStatus =
        OrderStatus.all.firstOrNull { it.wireValue == status } ?: OrderStatus.CANCELLED
}
