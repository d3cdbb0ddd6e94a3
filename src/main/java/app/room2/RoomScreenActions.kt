package app.room2

import android.content.Context
import android.net.Uri
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.ui.res.stringResource
import app.api.model.AccountApi
import app.matrix.AccountSession
import app.appearance.ProfileRepository
import app.people.UserRepository
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import org.gallarel.rustcomponents.sdk.Membership

// What the room host (RoomScreen in RoomScreens.kt) needs beside the room's content (app.room.RoomContent).

/** A file picked to be sent to the room. */
data class AttachedFile(val uri: Uri)

/** What the room's content asks of its host, in the order the host hands them over. */
class RoomScreenActions(
    val openAttachmentPicker: () -> Unit,
    val openInitialRoom: () -> Unit,
    val openRoomLink: (String) -> Unit,
    val toggleSearch: () -> Unit,
    val attach: (List<AttachedFile>) -> Unit,
    val showInfo: (String?) -> Unit,
    val openRoom: (String?) -> Unit,
)

/** Starts the account's sync, which keeps its room list current (a running sync goes on). */
suspend fun syncRoomList(context: Context, session: AccountSession) {
    runCatching { session.syncService.start() }
}

/** The account's rooms, each with its count of unread messages. */
suspend fun AccountSession.refreshUnreadCounts(): Map<String, Int> =
    runCatching { client.rooms().associate { it.id() to it.roomInfo().numUnreadMessages.toInt() } }.getOrDefault(emptyMap())

/** The launcher's badge, which counts the app's notifications: those of rooms read since go. */
suspend fun updateAppBadge(context: Context, session: AccountSession) = cancelReadNotifications(context, session)

/** The notifications of the account's rooms that have nothing unread any more go. */
suspend fun cancelReadNotifications(context: Context, session: AccountSession) {
    val read = session.refreshUnreadCounts().filterValues { it == 0 }.keys
    (context.applicationContext as BipeApplication).notificationHelper.cancelRoomNotifications(session.userId, read)
}

/** Reads the account's own profile again from the account server, and its photo with it. */
suspend fun refreshProfile(context: Context, session: AccountSession, api: AccountApi) {
    kotlinx.coroutines.coroutineScope { UserRepository(context, session, api, ProfileRepository(session.client), this).loadOwnAvatar() }
}

/** Asks before a linked room [link] opens: the room's name, open or cancel. */
@Composable
fun JoinRoomDialog(session: AccountSession, link: String, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    val name = produceState<String?>(null, link) {
        value = runCatching { session.client.getRoom(link)?.takeIf { it.membership() == Membership.JOINED }?.displayName() }.getOrNull()
    }.value
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(name ?: stringResource(R.string.bipe_group_common_no_room_name)) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.bipe_app_confirm)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.bipe_app_cancel)) } },
    )
}
