/*
 * Carries one note's ids, body, millisecond timestamp and optional seat id.
 */
package app.agenda

data class Note(
    val eventId: String,
    val roomId: String,
    val body: String,
    val timestampMs: Long,
    val seatId: String?,
)
