package app.chat.ui2

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.appearance.ProfileRepository
import app.chat3.ChatSummary
import app.chat3.RoomListStore
import app.compose.BipeTaskCoroutine
import app.dalbera.ui.AppColors
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.Timeline

/**
 * The share that MainActivity received (BipeApplication.pendingShare) is shown in place of the
 * signed-in home while it is under 15 minutes old; once sent or closed its files are deleted and
 * the share cleared, and a chat it went to opens. True while it shows.
 */
@Composable
fun PendingShareHost(chatList: RoomListStore, media: ProfileRepository, onOpenChat: (String) -> Unit): Boolean {
    val application = LocalContext.current.applicationContext as BipeApplication
    val share = application.pendingShare.collectAsState().value ?: return false
    if (System.currentTimeMillis() - share.createdAtMillis >= 900000L) return false
    ShareToChatContent(share, chatList, media) { roomId ->
        share.clearFiles()
        application.pendingShare.value = null
        if (roomId != null) onOpenChat(roomId)
    }
    return true
}

/**
 * A tapped row: a share with files goes to the room at once (its upload shows through
 * [progress]); a text share only picks the room, which the message row then sends to.
 */
internal fun openRoomAction(
    room: ChatSummary,
    pendingState: MutableState<Boolean>,
    enabled: Boolean,
    scope: CoroutineScope,
    selectedRoom: MutableState<ChatSummary?>,
    client: RoomListStore,
    busyState: MutableState<Boolean>,
    dismissState: MutableState<Pair<String, Timeline>?>,
): () -> Unit = {
    if (!enabled) {
        selectedRoom.value = room
    } else if (!pendingState.value) {
        pendingState.value = true
        scope.launch {
            BipeTaskCoroutine(room, client, { busyState.value = it }, { dismissState.value = it }, { pendingState.value = it })
        }
    }
}

/** Sends the message to the picked room; [error] is raised when the send fails. */
internal fun sendShare(
    scope: CoroutineScope,
    selected: MutableState<ChatSummary?>,
    message: MutableState<String>,
    sending: MutableState<Boolean>,
    onFinish: (String?) -> Unit,
    client: RoomListStore,
    error: MutableState<Boolean>,
) {
    val room = selected.value ?: return
    sending.value = true
    scope.launch { SendMessageAction(onFinish, room, client, message.value, sending, error)(this) }
}

@Composable
internal fun ShareCloseIcon(colors: AppColors) {
    Icon(painterResource(R.drawable.phosphor_x), stringResource(R.string.bipe_app_close), tint = colors.inkPrimary)
}

/** The send button's icon; a spinner while the message goes out. */
@Composable
internal fun ShareSendIcon(colors: AppColors, canSend: Boolean, sending: MutableState<Boolean>) {
    if (sending.value) {
        CircularProgressIndicator(Modifier.size(20.dp), color = colors.inkOnAccent, strokeWidth = 2.dp)
    } else {
        Icon(
            painterResource(R.drawable.phosphor_paper_plane_right),
            stringResource(R.string.bipe_share_send),
            tint = if (canSend) colors.inkOnAccent else colors.inkSecondary,
        )
    }
}

internal object ShareComposables {
    val searchPlaceholder: @Composable () -> Unit = { Text(stringResource(R.string.bipe_share_search)) }
    val messagePlaceholder: @Composable () -> Unit = { Text(stringResource(R.string.bipe_app_timeline_composer_placeholder)) }
}

@Composable
internal fun ShareDialogConfirmButton(onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text(stringResource(R.string.bipe_app_notification_checkup_ok)) }
}

/** The dialog shown when the share could not go to the chat. */
@Composable
internal fun ShareDialogText() {
    Text(stringResource(R.string.bipe_share_failed))
}
