/*
 * A one-argument function that applies a single credential update, chosen by kind. Kind 0 edits a
 * Contents value's group links, and any other kind edits a VaultData's accounts. The input must be
 * of the matching type, or the cast throws.
 */
package app.invites

import app.account2.VaultAccount
import app.account2.VaultData

class InviteUpdateAction : Function1<Any?, Any?> {
    private val kind: Int
    private val userId: String
    private val password: String
    private val token: String

    constructor(
        userId: String, password: String, kind: Int, token: String
    ) {
        this.kind = kind
        this.userId = userId
        this.password = password
        this.token = token
    }

    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val contents = value as Contents
            val links = contents.groupLinks
            val userId = userId
            // Adds or replaces the entry for userId; for example, password "p" and token "t" give
            // the value "p t".
            val updated =
                contents.copy(
                    groupLinks = links + (userId to "$password $token")
                )
            updated
        }

        else -> {
            val data = value as VaultData
            // The user's account is replaced by a VaultAccount that holds the password, the token
            // and false.
            val vaultDataAccounts = data.accounts - userId
            data.copy(
                accounts = vaultDataAccounts + (userId to VaultAccount(password, token, false))
            )
        }
    }
}
