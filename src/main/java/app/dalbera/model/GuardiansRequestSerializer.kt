package app.dalbera.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Corpo de requisição com a lista de guardiões.
 *
 * @property userIds ids dos guardiões (campo `user_ids`).
 */
@Serializable
@SerialName("chat.bipe.shared.GuardiansRequest")
class GuardiansRequest(
    @SerialName("user_ids") val userIds: List<String>,
)
