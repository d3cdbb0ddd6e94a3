/*
 * Forwards each SDK sync notification to the account session by launching the handling in
 * CallNotificationManager's coroutine scope, so the listener callback returns without waiting.
 */
package app.call

import app.matrix.AccountSession
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.NotificationItem
import org.gallarel.rustcomponents.sdk.SyncNotificationListener

class SyncNotificationForwarder(val store: AccountSession) : SyncNotificationListener {
    override fun onNotification(notification: NotificationItem, roomId: String) {
        CallNotificationManager.scope.launch {
            store.onSyncNotification(notification, roomId)
        }
    }
}
