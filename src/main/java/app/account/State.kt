/*
 * Immutable screen state: selected tab, sessions, unread and attention counts, switcher and
 * add-account flags, and company settings.
 */
package app.account

import app.matrix.AccountSession

data class State(
    val selectedTab: SectionTab,
    val accounts: List<AccountSession>,
    val conversasUnread: Int,
    val gruposAttention: Int,
    val otherAccountUnread: Boolean,
    val showsAccountSwitcher: Boolean,
    val canAddAccount: Boolean,
    val maxPersonalAccounts: Int,
    val isCompany: Boolean,
    val muralEnabled: Boolean,
)
