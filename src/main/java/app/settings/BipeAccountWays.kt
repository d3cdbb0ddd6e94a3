/*
 * Holds an account's sign-in and recovery settings decoded from snake_case JSON. Its toString
 * hides every value.
 */
package app.settings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing keys decode to false, null or an empty list.
 */
@Serializable
data class BipeAccountWays(
    @SerialName("pin_set")              val pinSet: Boolean = false,
    val email: String? = null,
    @SerialName("email_pending")        val emailPending: String? = null,
    @SerialName("recovery_token_set")   val recoveryTokenSet: Boolean = false,
    val links: List<String> = emptyList(),
    @SerialName("independent_recovery") val independentRecovery: Boolean? = null,
) {
    // Keeps the e-mail addresses out of logs.
    override fun toString(): String = "BipeAccountWays"
}

typealias AccountWays = BipeAccountWays
