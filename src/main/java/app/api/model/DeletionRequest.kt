/*
 * Request body for deleting an account, holding a PIN and a flag for redacting messages; its
 * companion returns BipeDeletionRequestSerializer.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class BipeDeletionRequest(
    val pin: String,
    val redactMessages: Boolean,
) {
    // Omits the PIN from the string form.
    override fun toString() = "BipeDeletionRequest"

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeDeletionRequest> = BipeDeletionRequestSerializer
    }
}
