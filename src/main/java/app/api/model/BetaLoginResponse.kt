/*
 * Carries the user ID from a beta login response; its companion returns
 * BipeBetaLoginResponseSerializer.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class BipeBetaLoginResponse(
    val userId: String,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeBetaLoginResponse> = BipeBetaLoginResponseSerializer
    }
}
