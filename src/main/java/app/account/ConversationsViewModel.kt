package app.account

import app.matrix.AccountManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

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

    fun selectTab(tab: SectionTab) {
        mutableSelectedTab.value = tab
    }
}
