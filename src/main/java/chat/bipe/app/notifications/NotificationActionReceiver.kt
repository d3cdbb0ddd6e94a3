/*
 * Handles taps on message-notification actions. onReceive checks the intent extras, keeps the
 * broadcast alive with goAsync and, on the application scope, either sends the inline reply text
 * or marks the room read and dismisses its notifications. Both paths resolve the account session
 * and room, then recheck at several points that the route is still active and the session is still
 * among the client's accounts. A sent reply waits for a timeline update before the read receipt
 * and dismissal. A failed reply posts a notice that it failed.
 */
package chat.bipe.app.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import app.matrix.AccountSession
import app.dalbera.model.BipeNotificationTarget as NotificationTarget
import app.notifications.NotificationHelper2
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.MessageType
import org.gallarel.rustcomponents.sdk.ReceiptType
import org.gallarel.rustcomponents.sdk.TextMessageContent
import org.gallarel.rustcomponents.sdk.Timeline
import org.gallarel.rustcomponents.sdk.TimelineDiff
import org.gallarel.rustcomponents.sdk.TimelineListener
import org.gallarel.rustcomponents.sdk.messageEventContentNew
import app.timeline.preferences

class NotificationActionReceiver : BroadcastReceiver() {
    companion object {
        /** The RemoteInput key of an inline reply; onReceive reads the first result of any key. */
        const val KEY_REPLY_TEXT = "reply_text"
    }

    override fun onReceive(context: Context, intent: Intent) {
        val application = context.applicationContext as BipeApplication
        val target = application.callManager.targetFromIntent(intent) ?: return
        val accountRoute = intent.getStringExtra("account_route") ?: return
        // Only the "message" kind is handled; other kinds return before goAsync, so the broadcast
        // ends normally.
        if (intent.getStringExtra("notification_kind") != "message") return
        val eventId = intent.getStringExtra("event_id") ?: return
        // goAsync keeps the broadcast pending after onReceive returns. The finish call in the
        // finally block must run on every path, or the broadcast is never completed.
        val result = goAsync()
        application.appScope.launch {
            try {
                val results = RemoteInput.getResultsFromIntent(intent)
                // Takes the first non-null CharSequence under any result key, whatever its name.
                // Blank text counts as no reply, so "  " becomes null and goes to
                // markReadAndDismiss.
                val text = results?.keySet()?.firstNotNullOfOrNull { results.getCharSequence(it) }?.toString()?.takeIf(String::isNotBlank)
                if (text != null) {
                    sendInlineReply(application, target, accountRoute, eventId, text)
                } else {
                    markReadAndDismiss(application, target, accountRoute)
                }
            } finally {
                result.finish()
            }
        }
    }

    private suspend fun markReadAndDismiss(application: BipeApplication, target: NotificationTarget, route: String) {
        val session = application.matrixClient.prepareSession(target.accountUserId) ?: return
        // runCatching turns a failed room lookup into a silent return.
        val room = runCatching { session.client.getRoom(target.roomId) }.getOrNull() ?: return
        val info = runCatching { room.roomInfo() }.getOrNull() ?: return
        if (info.membership != Membership.JOINED || info.isSpace) return
        // The session is compared by identity (===), so a session removed or replaced while it was
        // being prepared stops the work here.
        if (!application.callManager.isRouteActive(target, route) || application.matrixClient.accounts.value.none { it === session }) return
        runCatching {
            // DMs get a private receipt when read receipts are turned off
            val receiptType = if (info.isDm && preferences?.getBoolean("read_receipts", true) == false) ReceiptType.READ_PRIVATE else ReceiptType.READ
            room.markAsRead(receiptType)
        }.getOrElse { return }
        if (application.callManager.isRouteActive(target, route) && application.matrixClient.accounts.value.any { it === session }) {
            application.callManager.cancelNotifications(target)
        }
    }

    private suspend fun sendInlineReply(application: BipeApplication, target: NotificationTarget, route: String, eventId: String, text: String) {
        var session: AccountSession? = null
        // Starts as true so that a failure before the room info is read picks the DM wording for
        // the failure notice.
        var isDm = true
        try {
            session = application.matrixClient.prepareSession(target.accountUserId) ?: return
            // A missing room throws into the catch block and posts the failure notice. A null
            // session returns silently instead.
            val room = session.client.getRoom(target.roomId) ?: error("no room")
            val info = room.roomInfo()
            if (info.membership != Membership.JOINED || info.isSpace) return
            isDm = info.isDm
            val timeline = room.timeline()
            if (!application.callManager.isRouteActive(target, route) || application.matrixClient.accounts.value.none { it === session }) return
            val message = messageEventContentNew(MessageType.Text(TextMessageContent(text, null)))
            timeline.sendReply(message, eventId)
            // Suspends until the timeline reports any update, or for at most 20 seconds.
            timeline.awaitTimelineListener()
            if (!application.callManager.isRouteActive(target, route) || application.matrixClient.accounts.value.none { it === session }) return
            // A failed receipt does not keep the notification from being dismissed
            runCatching {
                val receiptType = if (info.isDm && preferences?.getBoolean("read_receipts", true) == false) ReceiptType.READ_PRIVATE else ReceiptType.READ
                room.markAsRead(receiptType)
            }
            if (application.callManager.isRouteActive(target, route) && application.matrixClient.accounts.value.any { it === session }) {
                application.callManager.cancelNotifications(target)
            }
        } catch (e: Exception) {
            // The failure notice is only posted while the session is still one of the client's
            // accounts.
            if (session != null && application.matrixClient.accounts.value.any { it === session }) {
                val notifier = application.callManager
                val context = notifier.context
                if (notifier.notificationManager.areNotificationsEnabled() && notifier.isRouteActive(target, route)) {
                    val title = context.getString(
                        if (isDm) R.string.bipe_dm_inline_reply_failed else R.string.bipe_group_notification_inline_reply_failed
                    )
                    val builder = NotificationCompat.Builder(context, notifier.requireMessagesChannel(target.accountUserId))
                    builder.setSmallIcon(R.drawable.ic_notification)
                    builder.addExtras(NotificationHelper2.buildExtras(target, route))
                    builder.setContentTitle(title)
                    builder.setContentIntent(notifier.createContentIntent(target, route, "message"))
                    builder.setAutoCancel(true)
                    // Posted with the target's fingerprint as tag and 3 as id. A later notify with
                    // the same tag and id replaces it.
                    notifier.notificationManager.notify(target.fingerprint(), 3, builder.build())
                }
            }
        }
    }

    // Waits up to 20 seconds for the timeline to report an update
    private suspend fun Timeline.awaitTimelineListener() {
        // Unlimited capacity means trySend from the listener callback never fails for lack of
        // space.
        val updates = Channel<Unit>(Channel.UNLIMITED)
        val handle = addListener(object : TimelineListener {
            override fun onUpdate(diff: List<TimelineDiff>) {
                updates.trySend(Unit)
            }
        })
        try {
            // Only the first update is awaited; further sends stay queued in the channel and are
            // dropped with it.
            withTimeout(20000) { updates.receive() }
        } finally {
            // Cancelling the listener handle in finally removes the listener on success, timeout
            // or coroutine cancellation alike.
            handle.cancel()
        }
    }
}
