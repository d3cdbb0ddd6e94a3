/*
 * Describes one direct-message room candidate, which DmRoomSelector turns into the core
 * DmCandidate type.
 */
package app.dalbera.ui

internal data class BipeDmCandidate(
    val roomId: String,
    val peerUserId: String,
    val latestActivityMs: Long?,
    val eligible: Boolean = true,
    val cleared: Boolean,
)
