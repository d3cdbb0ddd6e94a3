/*
 * Runs the call's foreground service and builds its notification. Each start command, whatever its
 * action, puts the service into the foreground with a fresh notification; only the ring action
 * marks it as ringing. The notification text comes from the session's current state, and the
 * screen a tap opens depends on whether the call rings.
 */
package chat.bipe.app.calls

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import app.call.CallStarter
import app.call.CallStatus
import chat.bipe.app.R

/**
 * Keeps the process in the foreground while a call rings or runs, with a notification that opens
 * the call screen and tells the call's phase and microphone.
 */
class CallService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val ringing = intent?.action == ACTION_RING
        startForeground(NOTIFICATION_ID, notification(this, ringing))
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY
    }

    companion object {
        const val ACTION_START = "chat.bipe.app.call.START"
        const val ACTION_RING = "chat.bipe.app.call.RING"
        const val ACTION_REFRESH = "chat.bipe.app.call.REFRESH"
        const val NOTIFICATION_ID = 4201
        private const val CHANNEL = "calls"

        /** The notification of the running call, or of the ringing one when [ringing]. */
        fun notification(context: Context, ringing: Boolean): Notification {
            val manager = context.getSystemService(NotificationManager::class.java)
            // Creating a channel that already exists does not add a second one, so this can run on
            // every build.
            manager?.createNotificationChannel(NotificationChannel(CHANNEL, context.getString(R.string.bipe_call_channel), NotificationManager.IMPORTANCE_HIGH))
            val state = CallStarter.ringingState.value?.state?.value
            // The branches are checked in order: ringing first, then no known state, then a muted
            // microphone, then the calling phase. For example, a muted call in the calling phase
            // shows the muted text.
            val text = when {
                ringing -> context.getString(R.string.bipe_call_incoming)
                state == null -> context.getString(R.string.bipe_call_ongoing)
                !state.microphoneOn -> context.getString(R.string.bipe_call_muted)
                state.phase == CallStatus.CALLING -> context.getString(R.string.bipe_call_calling)
                else -> context.getString(R.string.bipe_call_ongoing)
            }
            // A ringing notification opens the incoming call screen, named by its class string;
            // otherwise it opens the call screen. Either one starts in a new task, as starting
            // from a non-activity context requires.
            val screen = Intent().setClassName(context, if (ringing) "chat.bipe.app.calls.IncomingCallActivity" else CallActivity::class.java.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return Notification.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.sym_call_outgoing)
                .setContentTitle(context.getString(R.string.bipe_call_title))
                .setContentText(text)
                .setOngoing(true)
                .setCategory(Notification.CATEGORY_CALL)
                .setContentIntent(PendingIntent.getActivity(context, 0, screen, PendingIntent.FLAG_IMMUTABLE))
                .build()
        }
    }
}
