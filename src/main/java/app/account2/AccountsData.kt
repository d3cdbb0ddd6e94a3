package app.account2

import kotlinx.serialization.Serializable

/**
 * Stored account data as decoded from JSON: the accounts map plus the
 * pending claim, signup and inviters.
 */
@Serializable
internal data class Data(
    val accounts: Map<String, Account> = emptyMap(),
    /** Legacy single-account fields, folded into the accounts map when parsed. */
    val legacyUserId: String? = null,
    val legacyPassword: String? = null,
    val legacyLocalToken: String? = null,
    val claim: Claim? = null,
    val pendingSignup: PendingSignup? = null,
    val pendingInviters: Map<String, String> = emptyMap(),
)
