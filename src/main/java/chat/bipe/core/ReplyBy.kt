/*
 * Three id strings for room, event and seat.
 */
package chat.bipe.core

data class ReplyBy(
    var roomId: String,
    var eventId: String,
    var seatId: String,
) {
    companion object
}
