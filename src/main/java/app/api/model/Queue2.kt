package app.api.model

import kotlinx.serialization.Serializable

/**
 * All fields are required, and policy is decoded with the QueuePolicy serializer.
 */
@Serializable
data class Queue2(
    val id: String,
    val businessId: String,
    val date: String,
    val timeZone: String,
    val open: Boolean,
    val policy: QueuePolicy,
) {
    override fun toString(): String =
        "BipeQueue(id=$id, businessId=$businessId, date=$date, timeZone=$timeZone, open=$open, policy=$policy)"
}
