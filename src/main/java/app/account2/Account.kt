/*
 * Holds an account's optional password and local token, and serializes them through
 * ForkVaultAccountSerializer.
 */
package app.account2

import kotlinx.serialization.Serializable

@Serializable
data class Account(
    val password: String? = null,
    val localToken: String? = null,
) {
    /** The deserializer's constructor; both elements are optional. */
    internal constructor(seen0: Int, password: String?, localToken: String?) : this(password, localToken)

    companion object {
        // Every call returns that same serializer object.
        fun serializer(): kotlinx.serialization.KSerializer<Account> = ForkVaultAccountSerializer
    }
}
