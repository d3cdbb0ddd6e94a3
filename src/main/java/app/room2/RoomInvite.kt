/*
 * Holds one room ID, which it prints in the form Invite(roomId=...).
 */
package app.room2

data class RoomInvite(
    val roomId: String,
) : HeapIndexed {
    override fun toString(): String = "Invite(roomId=$roomId)"
}
