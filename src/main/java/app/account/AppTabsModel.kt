package app.account

import app.matrix.AccountManager
import app.matrix.AccountSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * The home's tabs: the selected tab, the signed-in accounts of [manager] (the active one marked)
 * and whether the account switcher is open. Switching accounts goes through the manager.
 */
class AppTabsModel(private val manager: AccountManager, scope: CoroutineScope) {
    enum class Tab { CHATS, GROUPS, WORK, YOU }

    data class Account(val session: AccountSession, val isActive: Boolean)

    data class State(val selected: Tab, val accounts: List<Account>, val switcherOpen: Boolean)

    private val selected = MutableStateFlow(Tab.CHATS)
    private val switcherOpen = MutableStateFlow(false)

    val state: StateFlow<State> =
        combine(selected, manager.accounts, manager.activeUserId, switcherOpen, ::toState)
            .stateIn(scope, SharingStarted.Eagerly, toState(Tab.CHATS, manager.accounts.value, manager.activeUserId.value, false))

    private fun toState(tab: Tab, accounts: List<AccountSession>, activeUserId: String?, open: Boolean) =
        State(tab, accounts.map { Account(it, it.userId == activeUserId) }, open)

    fun selectTab(tab: Tab) {
        selected.value = tab
    }

    fun openAccountSwitcher() {
        switcherOpen.value = true
    }

    fun dismissAccountSwitcher() {
        switcherOpen.value = false
    }

    fun switchAccount(userId: String) {
        switcherOpen.value = false
        manager.switchAccount(userId)
    }

    /** Makes the account after the active one active, the first after the last; one account stays. */
    fun switchToNextAccount() {
        val accounts = state.value.accounts
        if (accounts.size < 2) return
        val next = accounts[(accounts.indexOfFirst { it.isActive } + 1) % accounts.size]
        switchAccount(next.session.userId)
    }
}
