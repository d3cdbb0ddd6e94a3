package app.account2

import kotlinx.serialization.Serializable

/**
 * Both fields are optional, and a missing key decodes to null.
 */
@Serializable
data class Account(
    val password: String? = null,
    val localToken: String? = null,
)
