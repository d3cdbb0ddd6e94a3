package app.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Entries in places may be null, so callers must handle a null Place.
 */
@Serializable
data class QueuePlaceList(val places: List<Place?>) {
    @Serializable
    data class Place(val position: Int, @SerialName(value = "eta_seconds") val etaSeconds: Int)
}
