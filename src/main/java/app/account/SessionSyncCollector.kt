/*
 * Keeps the owner view model's per-user state in step with flow emissions. For kind 0 it takes the
 * session list paired with the active user id. It then drops cached data for users whose session
 * is gone or was replaced, and calls getConversation for every session. After that it registers
 * unseen sessions for call observation and rebuilds the list. Any other kind only triggers a
 * rebuild.
 */
package app.account

import app.call.CallNotificationManager
import app.matrix.AccountSession
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class SessionSyncCollector(
    private val owner: ConversationsViewModel,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val pair = value as Pair<*, *>
                val sessions = pair.first as List<AccountSession>
                val activeId = pair.second as String?
                val conversations = owner.conversations
                owner.userIds = sessions.map { it.userId }
                owner.selectedUserId = activeId
                val valueMap = sessions.associateBy { it.userId }
                // Descarta o estado das sessões que já não existem ou foram substituídas.
                for (key in conversations.filter { (k2, store) -> valueMap[k2] !== store.session }.keys) {
                    conversations.remove(key)?.dispose()
                    owner.collectJobs.remove(key)?.cancel()
                    owner.roomsByUser.remove(key)
                    owner.metadataByUser.remove(key)
                    owner.sessionStores.remove(key)
                    owner.userInfoCache.remove(key)?.let { entry ->
                        entry.job?.cancel()
                        entry.job = null
                    }
                }
                sessions.forEach(owner::getConversation)
                for (session in sessions) {
                    val context = owner.appContainer.context
                    val applicationContext = context.applicationContext
                    CallNotificationManager.appContext = applicationContext
                    val registered = CallNotificationManager.clients
                    // Skips sessions already registered by identity, so call observation starts
                    // once per session instance.
                    if (registered[session.userId] === session) continue
                    registered[session.userId] = session
                    CallNotificationManager.scope.launch { CallNotificationManager.observeCalls(session) }
                }
                owner.rebuildConversationList()
            }
            else -> {
                value as Set<String>
                owner.rebuildConversationList()
            }
        }
    }
}
