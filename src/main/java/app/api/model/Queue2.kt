/*
 * Holds one queue with six required fields, the last a QueuePolicy, and ties the class to
 * BipeQueueSerializer through its companion. The internal constructor runs each argument through
 * requireSeen with its element index 0 to 5 before the cast, and none of the six fields has a
 * default.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Queue2(
    val id: String,
    val businessId: String,
    val date: String,
    val timeZone: String,
    val open: Boolean,
    val policy: QueuePolicy,
) {
    /**
     * The printed name is the alias BipeQueue, not Queue2.
     */
    override fun toString(): String =
        "BipeQueue(id=$id, businessId=$businessId, date=$date, timeZone=$timeZone, open=$open, policy=$policy)"

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<Queue2> = BipeQueueSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, id: Any?, businessId: Any?, date: Any?, timeZone: Any?, open: Any?, policy: Any?) : this(
        id = requireSeen(seen0, 0, BipeQueueSerializer.descriptor, id) as String,
        businessId = requireSeen(seen0, 1, BipeQueueSerializer.descriptor, businessId) as String,
        date = requireSeen(seen0, 2, BipeQueueSerializer.descriptor, date) as String,
        timeZone = requireSeen(seen0, 3, BipeQueueSerializer.descriptor, timeZone) as String,
        open = requireSeen(seen0, 4, BipeQueueSerializer.descriptor, open) as Boolean,
        policy = requireSeen(seen0, 5, BipeQueueSerializer.descriptor, policy) as QueuePolicy,
    )
}

typealias BipeQueue = Queue2
/**
 * QueuePolicy is another name for BipeQueuePolicy, the type of the policy field.
 */
typealias QueuePolicy = BipeQueuePolicy
