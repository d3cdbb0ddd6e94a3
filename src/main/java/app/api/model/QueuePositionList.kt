package app.api.model

import kotlinx.serialization.Serializable

/**
 * places is required, and an empty list still decodes.
 */
@Serializable
data class QueuePositionList(val places: List<BipeQueuePlace>)
