/*
 * Carries a flow id, serialized as flow_id, and a handoff string; toString prints neither value.
 */
package app.account2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("chat.bipe.shared.account.BipeLinkProof")
data class BipeLinkProof(
    @SerialName(value = "flow_id") val flowId: String,
    val handoff: String,
) {
    override fun toString() = "BipeLinkProof(redacted)"
}
