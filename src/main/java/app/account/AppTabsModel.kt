package app.account

import app.accounts.AccountPreferences
import app.api.model.AccountApi
import app.api.model.BipeAccountStatus
import app.matrix.AccountManager
import app.matrix.AccountSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The home's tabs: the selected tab (the home's section in [sections]: CHATS to YOU are its first
 * four), the signed-in accounts of [manager] (the active one marked) and whether the account
 * switcher is open. Switching accounts goes through the manager, which is
 * also the add-account screens' [services]. Another account can be added while the server's
 * account limit (read for the active account) is not reached. A company account is in work mode:
 * its bar has the work tab in place of the groups tab.
 */
class AppTabsModel(internal val sections: ConversationsViewModel, scope: CoroutineScope) {
    val services: AccountManager = sections.manager
    private val manager = services

    enum class Tab { CHATS, GROUPS, WORK, YOU }

    /** [ownerName] names the owner of a company team that the account may join; none is known ([isJoined]). */
    data class Account(val session: AccountSession, val isActive: Boolean, val ownerName: String = "", val isJoined: Boolean = true)

    /**
     * [unreadChats] and [unreadGroups] count the account's chats and groups with unread messages (the bar's badges);
     * [profileAttention] marks the you tab (the account has no photo yet).
     */
    data class State(
        val selected: Tab, val accounts: List<Account>, val switcherOpen: Boolean, val accountLimit: Int?, val isWorkMode: Boolean,
        val unreadChats: Int = 0, val unreadGroups: Int = 0, val profileAttention: Boolean = false,
    ) {
        val canAddAccount get() = accountLimit == null || accounts.size < accountLimit
        /** In work mode the chats tab lists the groups too (the bar has no groups tab, its chats badge counts them). */
        val groupsInChats get() = isWorkMode
        val tabs get() = listOf(Tab.CHATS, if (isWorkMode) Tab.WORK else Tab.GROUPS, Tab.YOU)
        val selectedTab get() = SectionTab.entries[selected.ordinal]
    }

    /** The accounts' display names as last read or saved, by user id: the tab bar's mark and the switcher show them. */
    val names = MutableStateFlow<Map<String, String>>(emptyMap())

    private val selected = sections.selectedTab.map(::toTab)
    private val switcherOpen = MutableStateFlow(false)
    private val status = MutableStateFlow<BipeAccountStatus?>(null)

    val state: StateFlow<State> =
        combine(selected, manager.accounts, manager.activeUserId, switcherOpen, status) { tab, accounts, activeUserId, open, status ->
            toState(tab, accounts, activeUserId, open, status)
        }.stateIn(scope, SharingStarted.Eagerly, toState(toTab(sections.selectedTab.value), manager.accounts.value, manager.activeUserId.value, false, null))

    /** A section that the account's bar lacks (work for a personal account, groups in work mode) shows the chats. */
    private fun toState(tab: Tab, accounts: List<AccountSession>, activeUserId: String?, open: Boolean, status: BipeAccountStatus?) =
        State(tab, accounts.map { Account(it, it.userId == activeUserId) }, open, status?.maxAccounts, status?.accountType == "company")
            .let { it.copy(selected = it.selected.takeIf(it.tabs::contains) ?: Tab.CHATS) }

    init {
        // Each name is kept in the account registry too, where the notifications page, the account's notification
        // channels, a signed-out account's notice and its PIN screen read it.
        scope.launch { names.collect { it.forEach { (id, name) -> AccountPreferences(manager.context, 1).prefs.edit().putString("name_$id", name).apply() } } }
        // The limit and the account type come with the active account's status; while it is unknown, adding is allowed.
        scope.launch {
            manager.activeUserId.collect { userId ->
                val session = manager.accounts.value.firstOrNull { it.userId == userId } ?: return@collect
                status.value = runCatching {
                    AccountApi.retryPolicy.runWithAccessToken({ session.accessToken!! }) { manager.homeserver.getAccount(it) }
                }.getOrNull()
            }
        }
    }

    private fun toTab(section: SectionTab) = Tab.entries.getOrElse(section.ordinal) { Tab.CHATS }

    fun selectTab(tab: Tab) {
        sections.selectTab(SectionTab.entries[tab.ordinal])
    }

    fun openAccountSwitcher() {
        switcherOpen.value = true
    }

    fun dismissAccountSwitcher() {
        switcherOpen.value = false
    }

    /** The switcher's menu tells the model whether it shows. */
    fun syncAccountSwitcher(open: Boolean) {
        switcherOpen.value = open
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
