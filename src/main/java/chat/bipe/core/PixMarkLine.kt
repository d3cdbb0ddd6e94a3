/*
 * One payer's row, holding the current PixMarkState, an e2eId that may be null, a paid flag and a
 * list of history entries.
 */
package chat.bipe.core

data class PixMarkLine(
var payer: String,
var state: PixMarkState,
var e2eId: String?,
var paid: Boolean,
var history: List<PixMarkHistoryEntry>
) {
companion object
}
