package app.api.model

import kotlinx.serialization.Serializable

/**
 * An empty object decodes with serviceId set to null.
 */
@Serializable
data class QueueJoin(
    val serviceId: String? = null,
)
