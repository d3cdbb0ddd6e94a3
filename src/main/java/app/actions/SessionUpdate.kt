/*
 * Defines state updates as data-class function objects: each takes a state value and returns a new
 * one built with copy, or the same value when nothing applies. The session classes work on one
 * shared VaultData: RemoveSession records a token's SHA-256 digest in revokedTokens, and
 * RevokeSession later clears that record when given the same digest. Because they are data
 * classes, two updates with equal arguments compare equal.
 */
package app.actions

import app.account2.VaultData
import app.entries.EntryMaps
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.stateDescription
import java.security.MessageDigest

/**
 * Sets the accessibility content description to label and the state description to detail.
 */
internal data class ApplySemantics(val label: String, val detail: String) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = label
        receiver.stateDescription = detail
    }
}

internal data class AddEntry(val key: String, val value: String) : (EntryMaps) -> EntryMaps {
    override fun invoke(state: EntryMaps): EntryMaps {
        val extras = state.extras
        val extra = "".trim()
        // Adding a pair to a map replaces any value already under key, so adding an existing key
        // overwrites rather than duplicates.
        return state.copy(
            values = state.values + (key to value),
            extras = if (extra.isNotEmpty()) extras + (key to extra) else extras,
        )
    }
}

internal data class AddExtra(val key: String, val value: String) : (EntryMaps) -> EntryMaps {
    override fun invoke(state: EntryMaps): EntryMaps =
        state.copy(extras = state.extras + (key to value))
}

internal data class ActivateSession(val userId: String, val token: String) : (VaultData) -> VaultData {
    override fun invoke(data: VaultData): VaultData {
        val accounts = data.accounts
        // Leaves data unchanged unless the account exists and holds this exact token; a stale
        // token is ignored.
        val acc = accounts[userId]?.takeIf { it.token == token } ?: return data
        return data.copy(accounts = accounts + (userId to acc.copy(tokenSynced = true)))
    }
}

internal data class RemoveSession(val userId: String?, val token: String) : (VaultData) -> VaultData {
    override fun invoke(data: VaultData): VaultData {
        var accounts = data.accounts
        val acc = userId?.let { accounts[it] }
        // An account without a password is removed entirely, while one with a password stays but
        // is marked unsynced.
        if (acc != null && acc.token == token) {
            accounts = if (acc.password == null) {
                accounts - userId!!
            } else {
                accounts + (userId!! to acc.copy(tokenSynced = false))
            }
        }
        // The digest is recorded even when no account matched.
        val key = userId.orEmpty()
        val revoked = data.revokedTokens
        // Only the SHA-256 hex digest of the token is stored
        val hash = MessageDigest.getInstance("SHA-256")
            .digest(token.encodeToByteArray())
            .joinToString("") { "%02x".format(it) }
        return data.copy(
            accounts = accounts,
            revokedTokens = revoked + (key to hash),
        )
    }
}

internal data class RevokeSession(val owner: String, val fingerprint: String) : (VaultData) -> VaultData {
    override fun invoke(data: VaultData): VaultData {
        // The comparison is exact, so fingerprint must be the lowercase hex digest that
        // RemoveSession stored for owner.
        return if (data.revokedTokens[owner] == fingerprint) {
            data.copy(revokedTokens = data.revokedTokens - owner)
        } else {
            data
        }
    }
}
