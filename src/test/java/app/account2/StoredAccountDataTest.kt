/*
 * Decodes the accounts' stored JSON with kotlinx.serialization and AccountDataParser. It checks
 * that known fields land in VaultData, that absent ones take their defaults, and that a vault
 * survives an encode and decode round trip. It also checks how legacy fields and a claim are
 * folded into the vault, and that required fields missing from Claim or PendingSignup fail.
 */
package app.account2

import app.api.model.BipeRecoveryStarted
import app.api.model.RecoveryPurpose
import java.time.Instant
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The accounts' stored data as it is read back from its JSON. */
class StoredAccountDataTest {
    /**
     * Without ignoreUnknownKeys, the "later" key in the vault JSON would make decoding throw.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun vaultKeepsAccountsAndDefaultsTheRest() {
        val vault = json.decodeFromString(
            VaultData.serializer(),
            """{"accounts":{"@a:b":{"password":"p","token":"t","token_synced":true}},"revoked_tokens":{"@a:b":"f"},"later":1}""",
        )
        // password, token and token_synced map in that order onto VaultAccount's arguments.
        assertEquals(mapOf("@a:b" to VaultAccount("p", "t", true)), vault.accounts)
        assertEquals(mapOf("@a:b" to "f"), vault.revokedTokens)
        // No invite key in the JSON, so invite takes its null default.
        assertNull(vault.invite)
        assertEquals(vault, json.decodeFromString(VaultData.serializer(), json.encodeToString(VaultData.serializer(), vault)))
    }

    @Test
    fun legacyDataIsFoldedIntoTheAccountsWithItsClaim() {
        val vault = AccountDataParser.parse(
            """{"user_id":"@a:b","password":"old","accounts":{"@a:b":{"password":"p"},"@c:d":{}},""" +
                """"claim":{"recovery_id":"r","claim_secret":"s","purpose":"pin_reset","ready_at":5}}""",
        )!!
        // The top-level "old" password does not win over the entry in accounts, and "@c:d", given
        // an empty object, is not kept.
        assertEquals(mapOf("@a:b" to VaultAccount("p", null, false)), vault.accounts)
        // The claim becomes the invite: "pin_reset" reads as PIN_RESET and ready_at 5 as 5 ms
        // after the epoch.
        assertEquals(BipeRecoveryStarted("r", "s", RecoveryPurpose.PIN_RESET, Instant.ofEpochMilli(5)), vault.invite)
        // Text that is not JSON gives null, not an exception.
        assertNull(AccountDataParser.parse("not json"))
    }

    @Test(expected = MissingFieldException::class)
    fun claimWithoutItsSecretFails() {
        // The JSON has no claim_secret, so decoding throws.
        json.decodeFromString(Claim.serializer(), """{"recovery_id":"r","purpose":"access","ready_at":5}""")
    }

    @Test(expected = MissingFieldException::class)
    fun pendingSignupWithoutItsKeyFails() {
        // The JSON has a pin but no key, so decoding throws.
        json.decodeFromString(PendingSignup.serializer(), """{"pin":"2580"}""")
    }
}
