package app.account

import app.matrix.AccountManager
import app.matrix.AccountSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * The home screen's state across the signed-in accounts of [manager]: the section it shows.
 * [undecryptableText] is the preview of a message that can't be decrypted.
 */
class ConversationsViewModel(
    val manager: AccountManager,
    val scope: CoroutineScope,
    val undecryptableText: String,
) {
    private val mutableSelectedTab = MutableStateFlow(SectionTab.CONVERSAS)
    val selectedTab: StateFlow<SectionTab> = mutableSelectedTab.asStateFlow()

    /** The accounts' container, as the shell's handlers name the manager. */
    val appContainer: AccountManager get() = manager

    /** A room that the home opens as soon as it shows (the inviter's chat after a sign-up). */
    val roomToOpen = androidx.compose.runtime.mutableStateOf<Any?>(null)

    /**
     * The home's section over the signed-in accounts (the launcher shortcuts read how many there
     * are); the tabs' counts and the account limit are the home's own (AppTabsModel), so they stay
     * at rest here.
     */
    val usageFlow: StateFlow<State> = combine(selectedTab, manager.accounts, ::homeState)
        .stateIn(scope, SharingStarted.Eagerly, homeState(selectedTab.value, manager.accounts.value))

    private fun homeState(tab: SectionTab, accounts: List<AccountSession>) =
        State(tab, accounts, 0, 0, false, accounts.size > 1, true, 0, false, false)

    fun selectTab(tab: SectionTab) {
        mutableSelectedTab.value = tab
    }
}
