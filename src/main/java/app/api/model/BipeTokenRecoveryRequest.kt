/*
 * Serializable request carrying a recovery token and an extra string; serializer() returns
 * TokenRecoveryRequestSerializer, and TokenRecoveryRequest aliases the class.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable data class BipeTokenRecoveryRequest(val recoveryToken: String, val extra: String) {
    // Omits the token.
    override fun toString(): String = "BipeTokenRecoveryRequest"

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeTokenRecoveryRequest> = TokenRecoveryRequestSerializer
    }
}

typealias TokenRecoveryRequest = BipeTokenRecoveryRequest
