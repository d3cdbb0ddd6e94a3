package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class OwnerQueuePlace(
  val customer: BipeBookingCustomer,
  val serviceId: String? = null,
)
