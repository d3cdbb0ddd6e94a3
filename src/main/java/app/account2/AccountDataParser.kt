package app.account2

import app.api.model.BipeRecoveryStarted
import app.api.model.RecoveryPurpose
import java.time.Instant
import kotlinx.serialization.json.Json

/**
 * Parses stored account JSON into [VaultData], folding the legacy
 * single-account fields into the accounts map. Returns null when the JSON
 * can't be decoded.
 */
internal object AccountDataParser {
    /**
     * ignoreUnknownKeys lets stored JSON with extra fields still decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    fun parse(data: String): VaultData? {
        // A decode failure, such as malformed JSON or a missing required field, returns null
        // instead of throwing.
        val w = runCatching { json.decodeFromString<Data>(data) }.getOrNull() ?: return null
        val pin = w.legacyLocalToken
        val map = LinkedHashMap<String, VaultAccount>()
        // The legacy single account goes in first when it has any credential.
        val legacyId = w.legacyUserId
        if (legacyId != null && (w.legacyPassword != null || pin != null)) {
            map[legacyId] = VaultAccount(w.legacyPassword, pin, tokenSynced = false)
        }
        for ((id, stored) in w.accounts) {
            // Entries without credentials are skipped; the rest replace a legacy entry with the same id.
            val password = stored.password
            val local = stored.localToken
            if (password == null && local == null) continue
            // Removing before putting moves a replaced legacy id to the end of the insertion
            // order, which a plain put would leave in place.
            map.remove(id)
            val slot = VaultAccount(password, local, tokenSynced = false)
            map[id] = slot
        }

        // The pending claim is kept only when its purpose is known.
        var invite: BipeRecoveryStarted? = null
        val claim = w.claim
        if (claim != null) {
            // A purposeId that matches neither "access" nor "pin_reset" leaves invite null.
            val purpose = RecoveryPurpose.entries.firstOrNull {
                val purposeId = when (it) {
                    RecoveryPurpose.ACCESS -> "access"
                    RecoveryPurpose.PIN_RESET -> "pin_reset"
                }
                purposeId == claim.purposeId
            }
            if (purpose != null) {
                // readyAtMillis is read as epoch milliseconds and becomes startedAt.
                invite = BipeRecoveryStarted(
                    recoveryId = claim.recoveryId,
                    claimSecret = claim.claimSecret,
                    state = purpose,
                    startedAt = Instant.ofEpochMilli(claim.readyAtMillis)
                )
            }
        }
        return VaultData(
            accounts = map,
            pendingSignup = w.pendingSignup,
            pendingInviters = w.pendingInviters,
            invite = invite
        )
    }
}
