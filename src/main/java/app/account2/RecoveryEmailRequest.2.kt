package app.account2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// `email` holds the plaintext address, so it must never be logged — see `toString()` below.
@Serializable
data class RecoveryEmailRequest(
    val email: String,
    @SerialName("flow_id") val flowId: String,
    val handoff: String? = null,
) {
    // The default `toString()` would echo `email`.
    override fun toString(): String = "RecoveryEmailRequest"
}
