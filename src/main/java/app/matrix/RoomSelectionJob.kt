package app.matrix

import app.account.ConversationsViewModel
import app.account.SectionTab
import app.dalbera.model.BipeNotificationOpen
import app.dalbera.model.RoomListKind
import chat.bipe.app.BipeApplication

/**
 * Switches the active account when a notification is opened or an account id is selected.
 */
class RoomSelectionJob internal constructor(
    private val app: BipeApplication,
    private val accountsState: androidx.compose.runtime.State<List<AccountSession>>,
    private val appViewModel: AccountManager,
    private val conversationsViewModel: ConversationsViewModel,
    private val notificationOpen: androidx.compose.runtime.State<BipeNotificationOpen?>,
    private val pendingAccount: androidx.compose.runtime.State<String?>,
) {
    /**
     * Resolves the account that owns the opened notification's target and switches to it:
     *
     *  - target is a known account id → switch to that account.
     *  - otherwise the room store is asked for the work account that this member identity
     *    belongs to, used only if that account is in the list.
     *  - nothing found → no-op.
     *
     * The tab follows the notification's destination.
     */
    fun selectFromNotification() {
        // With no opened notification there is nothing to resolve.
        val open = notificationOpen.value ?: return
        val targetUserId = open.target.accountUserId
        // The target's account may be a listed account or a work account's member identity, so
        // both are tried.
        val ownerAccountUserId = when {
            // Listed accounts are checked first.
            accountsState.value.any { it.userId == targetUserId } -> targetUserId
            else -> app.roomStore.findWorkUserId(targetUserId)
                ?.takeIf { userId -> accountsState.value.any { it.userId == userId } }
        }
        // Null when neither lookup gives a listed account; then neither the account nor the tab
        // changes.
        ownerAccountUserId?.let { userId ->
            appViewModel.switchAccount(userId)
            // A GROUPS destination selects GRUPOS; every other destination selects CONVERSAS.
            conversationsViewModel.selectTab(
                if (open.destination == RoomListKind.GROUPS) SectionTab.GRUPOS
                else SectionTab.CONVERSAS,
            )
        }
    }

    /**
     * Switches to the pending account id if it is in the account list, clearing the
     * application's pending state and showing the conversations tab.
     */
    fun selectRoom() {
        // With no pending id there is nothing to do.
        val roomId = pendingAccount.value ?: return
        // An id not in the list changes nothing, so syncState is also left as it was.
        if (accountsState.value.any { it.userId == roomId }) {
            // Cleared only when the pending id matches a listed account, before the switch.
            app.syncState.value = null
            appViewModel.switchAccount(roomId)
            conversationsViewModel.selectTab(SectionTab.CONVERSAS)
        }
    }
}
