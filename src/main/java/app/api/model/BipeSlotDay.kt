package app.api.model

import kotlinx.serialization.Serializable

/**
 * Neither property has a default, so both keys must be present.
 */
@Serializable
public data class BipeSlotDay(
    val date: String,
    val slots: List<BipeSlot>,
)
