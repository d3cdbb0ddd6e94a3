package app.account2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All four keys are required on the wire. Only flowId is renamed, to flow_id.
 */
@Serializable
@SerialName("chat.bipe.shared.account.RecoveryLinkRequest")
data class RecoveryLinkRequest(
    val provider: LinkProvider,
    @SerialName("flow_id") val flowId: String,
    val handoff: String,
    val pin: String,
) {
    // Keeps the handoff and pin out of the string form.
    override fun toString(): String = "RecoveryLinkRequest"
}
