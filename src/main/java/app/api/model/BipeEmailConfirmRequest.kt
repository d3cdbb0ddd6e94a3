package app.api.model

import kotlinx.serialization.Serializable

/**
 * Only token is required; email and locale default to null when absent.
 */
@Serializable
data class BipeEmailConfirmRequest(
    val token: String,
    val email: String? = null,
    val locale: String? = null
) {
    /** Prints no field values, so the token is never written out. */
    override fun toString(): String = "BipeEmailConfirmRequest"
}
