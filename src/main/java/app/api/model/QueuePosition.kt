package app.api.model

import kotlinx.serialization.Serializable

/**
 * place and position are required, and wait may be absent, defaulting to null.
 */
@Serializable
public data class BipeQueuePosition(
    val place: BipeQueuePlace,
    val position: Int,
    val wait: BipeQueueWait? = null,
)
