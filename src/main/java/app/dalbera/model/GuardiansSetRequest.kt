/*
 * Serializable request carrying guardian user ids and a PIN, under a fixed serial name with the
 * ids keyed "user_ids".
 */
package app.dalbera.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("chat.bipe.shared.GuardiansSetRequest")
data class GuardiansSetRequest(
    @SerialName("user_ids") val userIds: List<String>,
    val pin: String,
) {
    // Keeps the PIN out of string output.
    override fun toString(): String = "GuardiansSetRequest"
}
