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
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeCredentials> = BipeCredentialsSerializer
    }

    override fun toString(): String = "BipeCredentials($userId)"
}

/** The credentials a finished signup hands back. */
typealias SignupCredentials = BipeCredentials

/** The account and sign-in of a recovery claim (RecoveryViewModel). */
typealias RecoveryCredentials = BipeCredentials
