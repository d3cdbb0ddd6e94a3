/*
 * Holds the serializable vault: accounts, a pending signup, inviters, an invite, PIN resets and
 * revoked tokens, each defaulting to empty or null. Serialization goes through
 * VaultDataSerializer. The companion lazily builds a string-keyed map serializer for each slot,
 * with account values in slot 0, recovery values in slot 4 and string values elsewhere.
 */
package app.account2

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import app.api.model.BipeRecoveryStarted
import kotlinx.serialization.Serializable

@Serializable
data class VaultData(
    val accounts: Map<String, VaultAccount> = emptyMap(),
    val pendingSignup: PendingSignup? = null,
    val pendingInviters: Map<String, String> = emptyMap(),
    val invite: BipeRecoveryStarted? = null,
    val pinResets: Map<String, BipeRecoveryStarted> = emptyMap(),
    val revokedTokens: Map<String, String> = emptyMap(),
) {
    /**
     * Prints a fixed name so field values stay out of string output.
     */
    override fun toString(): String = "BipeVaultData"

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<VaultData> = VaultDataSerializer

        /** Slots 0, 2, 4 and 5 hold the serializers of the maps: accounts, inviters, PIN resets (by user id) and revoked tokens. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<Map<String, Any?>>>> = Array(6) { i ->
            @Suppress("UNCHECKED_CAST")
            lazy(LazyThreadSafetyMode.PUBLICATION) { MapSerializer(String.serializer(), when (i) { 0 -> VaultAccount.serializer(); 4 -> BipeRecoveryStarted.serializer(); else -> String.serializer() }) as kotlinx.serialization.KSerializer<Map<String, Any?>> }
        }
    }
}
