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

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeQueuePlace> = QueuePlaceSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, id: Any?, queueId: Any?, businessId: Any?, source: Any?, serviceId: Any?, status: Any?, joinedAt: Any?, calledAt: Any?, servedAt: Any?, customer: Any?, web: Any?) : this(
        id = requireSeen(seen0, 0, QueuePlaceSerializer.descriptor, id) as String,
        queueId = requireSeen(seen0, 1, QueuePlaceSerializer.descriptor, queueId) as String,
        businessId = requireSeen(seen0, 2, QueuePlaceSerializer.descriptor, businessId) as String,
        customer = requireSeen(seen0, 3, QueuePlaceSerializer.descriptor, customer) as BipeBookingCustomer,
        source = requireSeen(seen0, 4, QueuePlaceSerializer.descriptor, source) as String,
        serviceId = serviceId as String?,
        status = requireSeen(seen0, 6, QueuePlaceSerializer.descriptor, status) as String,
        joinedAt = requireSeen(seen0, 7, QueuePlaceSerializer.descriptor, joinedAt) as String,
        calledAt = calledAt as String?,
        servedAt = servedAt as String?,
        web = if (seen0 and 1024 != 0) web as Boolean else false,
    )
}

typealias QueuePlace = BipeQueuePlace

/** Where a place in the queue stands; [id] is its wire text. */
enum class Customer(val id: String) {
    WAITING("waiting"), CALLED("called"), SERVED("served"), NO_SHOW("no_show"), LEFT("left"),
    ;

    /** Still in the queue (waiting or called), as the first commit's queue order reads it. */
    val isActive: Boolean get() = this == WAITING || this == CALLED
}
