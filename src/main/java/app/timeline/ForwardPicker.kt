/*
 * Shows a full-width dialog for forwarding the messages of chosen rows to another chat. When
 * composed for a user id, it lists the account's joined rooms other than the current one, sorted
 * by SortComparator(0), and filters them by the search text as it changes. Both dismissing and
 * finishing report back through the view model's onForwarded.
 */
package app.timeline

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.appearance.ProfileRepository
import app.matrix.AccountSession
import app.ui.LocalAppColors
import chat.bipe.app.R
import org.gallarel.rustcomponents.sdk.Membership

/** The forward picker's button and search field contents. */
object ChatUi {
    val forwardButtonContent: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.Send, contentDescription = stringResource(R.string.bipe_room_forward))
    }
    val searchPlaceholder: @Composable () -> Unit = { Text(stringResource(R.string.bipe_forward_search)) }
}

/** The forward picker over the room while the messages of [rowIds] wait to be forwarded. */
@Composable
fun ForwardPicker(viewModel: RoomTimelineViewModel, session: AccountSession, rowIds: List<String>) {
    val scope = rememberCoroutineScope()
    val chats = remember { mutableStateOf<List<ForwardChat>>(emptyList()) }
    LaunchedEffect(session.userId) {
        // Rooms without a display name are listed under their id.
        chats.value = session.client.rooms()
            .filter { it.id() != viewModel.roomId && it.membership() == Membership.JOINED }
            .map { ForwardChat(it.id(), it.displayName() ?: it.id(), it.avatarUrl()) }
            .sortedWith(SortComparator(0))
    }
    // Row ids that pendingMessage can't resolve are skipped, and the list is rebuilt only when
    // rowIds changes.
    val messages = remember(rowIds) { ArrayList(rowIds.mapNotNull(viewModel::pendingMessage)) }
    val search = remember { mutableStateOf("") }
    // An empty search matches every chat, since every name contains the empty string.
    val shown = chats.value.filter { it.name.contains(search.value, ignoreCase = true) }
    // The result must be a list or null; dismissing passes null, and each failed entry is passed
    // on as its string form.
    val onDone: (Any?) -> Unit = { failed -> viewModel.onForwarded((failed as List<*>?)?.map { it.toString() }) }
    Dialog(onDismissRequest = { onDone(null) }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        ForwardScreenContent(
            shown, 5, remember { ProfileRepository(session.client) }, LocalAppColors.current, onDone, scope, session.client, messages,
            remember { mutableStateOf(false) }, remember { mutableStateOf<List<*>>(emptyList<String>()) }, chats, search,
            remember { mutableStateOf(false) },
        ).Content()
    }
}
