package app.push

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import app.agenda.ListenerDisposable
import app.notifications.findNotificationTarget
import chat.bipe.app.BipeApplication

/**
 * While a room is open, its notifications are cleared and no new ones are posted for it (the
 * notifier skips its lastTarget); leaving the room clears that target again.
 */
@Composable
fun RoomPushEffect(roomId: String, ownUserId: String) {
    val application = LocalContext.current.applicationContext as BipeApplication
    DisposableEffect(roomId, ownUserId) {
        val target = findNotificationTarget(ownUserId, roomId)
        application.callManager.lastTarget = target
        if (target != null) {
            application.callManager.cancelNotifications(target)
            ListenerDisposable(application, target, 1)
        } else {
            onDispose { }
        }
    }
}
