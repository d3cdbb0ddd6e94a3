/*
 * Serializable response holding a single token; serializer() returns
 * PasswordOnceResponseSerializer, and PasswordOnceResponse aliases the class.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable data class BipePasswordOnceResponse(val token: String) {
    // Omits the token.
    override fun toString(): String = "BipePasswordOnceResponse"

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipePasswordOnceResponse> = PasswordOnceResponseSerializer
    }
}

typealias PasswordOnceResponse = BipePasswordOnceResponse
