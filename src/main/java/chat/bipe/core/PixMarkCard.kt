/*
 * Mutable data class holding an event id, a requester and a list of payer strings.
 */
package chat.bipe.core

data class PixMarkCard(
var eventId: String,
var requester: String,
var payers: List<String>
) {
companion object
}
