package app.settings

import kotlinx.serialization.Serializable

/** Request body carrying a PIN. */
@Serializable
internal data class PinRequest(val pin: String) {
    // Keeps the PIN out of string output.
    override fun toString() = "PinRequest"
}
