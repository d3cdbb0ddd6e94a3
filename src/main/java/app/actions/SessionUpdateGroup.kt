package app.actions

import app.account2.VaultData

/**
 * The account vault's updates of SessionUpdate.kt with a user id and a token, as the one class that R8
 * merged them into. The one kind that a file builds is 2 (the invites' commitEntry): [ActivateSession],
 * as a commit marks the stored token as synced while it is still the one given, the inverse of the
 * sign-out's reset (SwitchFunction1 kind 13). No file builds another kind, so no other is written.
 */
internal class SessionUpdate(val userId: String, val token: String, val kind: Int) : (VaultData) -> VaultData {
    override fun invoke(data: VaultData): VaultData = ActivateSession(userId, token)(data)
}
