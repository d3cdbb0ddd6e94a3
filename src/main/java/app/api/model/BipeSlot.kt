package app.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class BipeSlot(
  @SerialName("start")
  public val start: String,
  @SerialName("end")
  public val end: String,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeSlot> = BipeSlotSerializer
    }
}

/** A bookable slot, as a day's list of slots holds it. */
typealias BipeBookingSlot = BipeSlot
