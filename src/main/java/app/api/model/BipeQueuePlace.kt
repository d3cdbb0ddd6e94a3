package app.api.model

import kotlinx.serialization.Serializable

/**
 * Only status is mapped to Customer, and web defaults to false when absent.
 */
@Serializable
data class BipeQueuePlace(
    val id: String,
    val queueId: String,
    val businessId: String,
    val customer: BipeBookingCustomer,
    val source: String,
    val serviceId: String? = null,
    val status: String,
    val joinedAt: String,
    val calledAt: String? = null,
    val servedAt: String? = null,
    val web: Boolean = false
) {
    /** Looks up [status] by id; unknown ids fall back to [Customer.LEFT]. */
    val statusKind: Customer
        get() = Customer.entries.firstOrNull { it.id == status } ?: Customer.LEFT
}
