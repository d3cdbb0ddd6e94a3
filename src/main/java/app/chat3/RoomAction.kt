/*
 * Carries a room id, archived flag and optional marker, with a short toString.
 */
package app.chat3

data class RoomAction(
    val roomId: String,
    val archived: Boolean,
    val marker: Long?,
) {
    override fun toString(): String = "Action(roomId=$roomId, archived=$archived, marker=$marker)"
}
