/*
 * Coroutine body chosen by kind: 0 registers a sync notification forwarder on the session's
 * client, and any other kind refreshes cleared chats from that client.
 */
package app.call

import kotlinx.coroutines.CoroutineScope
import app.matrix.AccountSession
import app.room2.ClearedChatsStore

class NotificationRegistrar(val session: AccountSession, val kind: Int) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(p1: CoroutineScope) {
		when (kind) {
			0 -> { session.client.registerNotificationHandler(SyncNotificationForwarder(session)) }
			else -> { ClearedChatsStore.refreshClearedChats(session.client) }
		}
	}
}
