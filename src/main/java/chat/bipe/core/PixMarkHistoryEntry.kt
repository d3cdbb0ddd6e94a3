/*
 * Mutable data class pairing an event id with the PixMark recorded for it.
 */
package chat.bipe.core

data class PixMarkHistoryEntry(var eventId: String, var mark: PixMark) {
companion object
}
