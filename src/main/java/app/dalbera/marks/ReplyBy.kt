/*
 * Groups a room id, an event id and a seat id, none of which may be null.
 */
package app.dalbera.marks

data class ReplyBy(
	val roomId: String,
	val eventId: String,
	val seatId: String,
)
