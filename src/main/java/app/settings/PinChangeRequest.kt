package app.settings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * oldPin defaults to null and is sent under the key old_pin.
 */
@Serializable
data class PinChangeRequest(
    val pin: String,
    @SerialName("old_pin") val oldPin: String? = null,
) {
    // Keeps the PINs out of logs.
    override fun toString(): String = "PinChangeRequest"
}
