/*
 * Inviter check result, starting as CHECKING with no inviter and chat off.
 */
package app.account

data class InviterState(
    val phase: CheckPhase = CheckPhase.CHECKING,
    val inviterHandle: String? = null,
    val inviterName: String? = null,
    val canChat: Boolean = false,
)
