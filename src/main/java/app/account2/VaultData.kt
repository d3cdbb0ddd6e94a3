package app.account2

import app.api.model.BipeRecoveryStarted
import kotlinx.serialization.Serializable

@Serializable
data class VaultData(
    val accounts: Map<String, String> = emptyMap(),
    val pendingSignup: PendingSignup? = null,
    val pendingInviters: Map<String, String> = emptyMap(),
    val invite: BipeRecoveryStarted? = null,
    val pinResets: Map<String, String> = emptyMap(),
    val revokedTokens: Map<String, String> = emptyMap(),
) {
    /**
     * Fixed text so logging this object never prints the account maps, tokens or invite.
     */
    override fun toString(): String = "BipeVaultData"
}
