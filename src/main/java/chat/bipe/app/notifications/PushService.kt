package chat.bipe.app.notifications

import chat.bipe.app.BipeApplication
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking

/**
 * Firebase's entry for pushes. A new token registers the accounts' pushers; a push (event id only,
 * with the pusher's account route) shows its message's notification for the account of that route.
 */
class PushService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        (application as BipeApplication).notifier.onPushKeyReceived(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val app = application as BipeApplication
        val userId = message.data["account_route"]?.let { app.callManager.sessionCache.userIdFor(it) } ?: return
        val roomId = message.data["room_id"] ?: return
        val eventId = message.data["event_id"] ?: return
        // Firebase calls this off the main thread and waits for it.
        runBlocking {
            val session = app.matrixClient.prepareSession(userId) ?: return@runBlocking
            app.callManager.onMessageReceived(session, roomId, eventId)
        }
    }
}
