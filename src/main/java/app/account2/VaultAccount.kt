package app.account2

import kotlinx.serialization.Serializable

/** A saved account as kept in the vault. */
@Serializable data class VaultAccount(
    val password: String? = null,
    val token: String? = null,
    val tokenSynced: Boolean = false,
) {
    /** Leaves the fields out of the printed form. */
    override fun toString(): String = "BipeVaultAccount"

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<VaultAccount> = BipeVaultAccountSerializer
    }
}

typealias BipeVaultAccount = VaultAccount
