/*
 * Mutable record pairing a status string with a millisecond timestamp in sentAtMs.
 */
package chat.bipe.core

data class InviteSlot(
    var status: String,
    var sentAtMs: Long,
) {
    companion object {}
}
