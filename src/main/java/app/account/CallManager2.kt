package app.account

import app.matrix.AccountSession

/**
 * The add-account flow's host of account changes (MembershipHandler's): an account signed in
 * there through its recovery becomes one of the app's accounts and the one it shows.
 */
class CallManager2(private val tabs: AppTabsModel) {
    val accountChanges = AccountChanges { session ->
        tabs.services.forgetAccount(session)
        tabs.switchAccount(session.userId)
    }
}

/** Takes each account that a flow signs in. */
fun interface AccountChanges {
    fun onAccount(session: AccountSession)
}
