package app.api.model

import kotlinx.serialization.Serializable

/**
 * Only token is required; pin and newPin default to null when absent.
 */
@Serializable
data class BipeEmailConfirmRequest(
    val token: String,
    val pin: String? = null,
    val newPin: String? = null
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeEmailConfirmRequest> = BipeEmailConfirmRequestSerializer
    }

    /** Prints no field values, so the token is never written out. */
    override fun toString(): String = "BipeEmailConfirmRequest"
}
