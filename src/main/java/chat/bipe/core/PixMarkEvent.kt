/*
 * Mutable data class carrying an event's id, its sender, a Long timestamp and its content as a raw
 * JSON string.
 */
package chat.bipe.core

data class PixMarkEvent(
var eventId: String,
var sender: String,
var ts: Long,
var contentJson: String
) {
companion object
}
