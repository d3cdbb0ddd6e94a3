package app.api.model

import kotlinx.serialization.Serializable

/**
 * An empty object decodes with serviceId set to null.
 */
@Serializable
data class QueueJoin(
    val serviceId: String? = null,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<QueueJoin> = QueueJoinSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, serviceId: Any?) : this(
        serviceId = serviceId as String?,
    )
}
