/*
 * Pairs an email with a password, serialized through BipeBetaLoginRequestSerializer; toString
 * prints a fixed label without either field.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class BetaLoginRequest(
    val email: String,
    val password: String
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BetaLoginRequest> = BipeBetaLoginRequestSerializer
    }

    override fun toString(): String = "BipeBetaLoginRequest"
}
