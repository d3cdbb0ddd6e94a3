/*
 * Pairs a booking customer with an optional service id that defaults to null. Its companion
 * returns OwnerQueuePlaceSerializer.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class OwnerQueuePlace(
  val customer: BipeBookingCustomer,
  val serviceId: String? = null,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<OwnerQueuePlace> = OwnerQueuePlaceSerializer
    }
}
