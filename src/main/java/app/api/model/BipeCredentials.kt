package app.api.model

import kotlinx.serialization.Serializable

/**
 * toString shows only userId. password and recoveryToken never appear in string output.
 */
@Serializable
data class BipeCredentials(
    val userId: String,
    val password: String,
    val recoveryToken: String
) {
    override fun toString(): String = "BipeCredentials($userId)"
}
