/*
 * Holds a direct-message room to report, keyed by room id and an optional other user id. Equality,
 * hashing and the text form all use both fields.
 */
package app.people

class ReportChat(
    val roomId: String,
    val otherUserId: String?,
) : RoomItem {

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is ReportChat) {
                return false
            }
            // Two instances with the same roomId that both have a null otherUserId are equal.
            if (roomId != other.roomId) {
                return false
            }
            return otherUserId == other.otherUserId
        }
        return true
    }

    // isDm is always true and is hashed as a constant.
    override fun hashCode(): Int =
        (roomId.hashCode() * 31 + true.hashCode()) * 31 + (otherUserId?.hashCode() ?: 0)

    override fun toString(): String =
        "ReportChat(roomId=$roomId, isDm=true, otherUserId=$otherUserId)"
}
