package app.account2

import kotlinx.serialization.Serializable

/** A saved account as kept in the vault. */
@Serializable data class VaultAccount(
    val userId: String? = null,
    val displayName: String? = null,
    val active: Boolean = false,
) {
    /** Leaves the fields out of the printed form. */
    override fun toString(): String = "BipeVaultAccount"
}
