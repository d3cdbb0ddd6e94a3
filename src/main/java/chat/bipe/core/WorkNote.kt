/*
 * Holds a work note's room id, body text and nullable seat id.
 */
package chat.bipe.core

public data class WorkNote(
    var roomId: String,
    var body: String,
    var seatId: String?,
) {
    companion object
}
