/*
 * Serializable signup key with optional token; toString hides both, and serialization uses
 * PendingSignupSerializer.
 */
package app.account2

import kotlinx.serialization.Serializable

@Serializable
data class PendingSignup(
    val key: String,
    val token: String? = null,
) {
    override fun toString(): String = "BipePendingSignup"

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<PendingSignup> = PendingSignupSerializer
    }
}
