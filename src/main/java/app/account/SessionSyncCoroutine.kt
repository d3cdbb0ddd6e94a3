/*
 * Collects one of two flows into a SessionSyncCollector of the same kind: kind 0 pairs accounts
 * with the active user id, and other kinds watch the repository's accounts.
 */
package app.account

import kotlinx.coroutines.flow.combine

class SessionSyncCoroutine(
    private val owner: ConversationsViewModel,
    private val kind: Int,
) {
    suspend fun run() {
        when (kind) {
            0 -> combine(
                owner.appContainer.accounts,
                owner.appContainer.activeUserId,
            ) { sessions, activeId -> sessions to activeId }
                .collect(SessionSyncCollector(owner, 0))

            else -> owner.sessionRepository.accountsFlow.collect(SessionSyncCollector(owner, 1))
        }
    }
}
