/*
 * Carries a room id, a message body and a seat id that may be null.
 */
package app.dalbera.marks

data class Note(
	val roomId: String,
	val body: String,
	val seatId: String?,
)
