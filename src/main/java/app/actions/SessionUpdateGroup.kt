package app.actions

import app.account2.VaultData

/**
 * The account vault's updates of SessionUpdate.kt with a user id and a token, as the one class that R8
 * merged them into. Kind 2, the one kind that a file builds (the invites' commitEntry), is
 * [ActivateSession]: a commit marks the stored token as synced while it is still the one given, the
 * inverse of the sign-out's reset (SwitchFunction1 kind 13); the group's other update of that shape is
 * [RemoveSession].
 */
internal class SessionUpdate(val userId: String, val token: String, val kind: Int) : (VaultData) -> VaultData {
    override fun invoke(data: VaultData): VaultData =
        if (kind == 2) ActivateSession(userId, token)(data) else RemoveSession(userId, token)(data)
}
