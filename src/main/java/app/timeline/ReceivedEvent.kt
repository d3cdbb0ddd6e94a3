/*
 * Identifies a received event by sender, room and event ID, and toString prints all three.
 */
package app.timeline

data class ReceivedEvent(
    val sender: String,
    val roomId: String,
    val eventId: String,
) {
    override fun toString(): String = "Received(sender=$sender, roomId=$roomId, eventId=$eventId)"
}
