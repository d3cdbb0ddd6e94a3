/*
 * A function object over an AccountSession: it runs onDone first, then hands the session to host's
 * accountChanges.onAccount.
 */
package app.account

import app.matrix.AccountSession

internal class MembershipHandler(
    private val onDone: () -> Unit,
    private val host: CallManager2,
): (AccountSession) -> Unit {
    override fun invoke(session: AccountSession) {
        onDone()
        host.accountChanges.onAccount(session)
    }
}
