package app.api.model

import kotlinx.serialization.Serializable

/**
 * Every field except status defaults to null, so a reply carrying only status still decodes.
 */
@Serializable
data class BipeSignupResponse(
    val status: String,
    val message: String? = null,
    val userId: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val code: String? = null
) {
    // Only the status is printed.
    override fun toString(): String = "BipeSignupResponse($status)"
}
