/*
 * Carries one e-mail address as a serializable request body, whose companion returns
 * BipeRecoveryEmailRequestSerializer.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class BipeRecoveryEmailRequest(
    val email: String
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeRecoveryEmailRequest> = BipeRecoveryEmailRequestSerializer
    }

    // Leaves the e-mail address out.
    override fun toString(): String = "BipeRecoveryEmailRequest"
}
