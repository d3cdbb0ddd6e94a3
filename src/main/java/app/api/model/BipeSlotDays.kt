package app.api.model

import kotlinx.serialization.Serializable

/**
 * Neither property has a default, so both keys are required when decoding.
 */
@Serializable()
data class BipeSlotDays(
    val timeZone:String,
    val days:List<BipeSlotDay>
)
