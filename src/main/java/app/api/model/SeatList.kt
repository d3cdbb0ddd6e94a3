/*
 * Bundles me, the seat list, unassigned device strings, maxPeople and backupRotationPending, and
 * can narrow the seats to active ones.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class SeatList(
    val me: BipeSeatMe,
    val seats: List<BipeSeat>,
    val unassignedDevices: List<String>,
    val maxPeople: Int,
    val backupRotationPending: Boolean
) {
    /**
     * Matching is exact and case-sensitive: only the status "active" passes, and an empty seats
     * list gives an empty result.
     */
    fun activeSeats(): List<BipeSeat> = seats.filter { it.status == "active" }

    override fun toString(): String =
        "BipeSeatList(me=$me, seats=$seats, unassignedDevices=$unassignedDevices, maxPeople=$maxPeople, backupRotationPending=$backupRotationPending)"

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<SeatList> = BipeSeatListSerializer
    }
}
