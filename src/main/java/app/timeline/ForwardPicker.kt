package app.timeline

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.appearance.ProfileRepository
import app.dalbera.ui.BipeColors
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

/**
 * The chats that the messages can go to, each with a check box; at most [count] are chosen, and
 * none is changed while the forward runs.
 */
class ForwardListContent(
    private val rows: List<*>,
    private val count: Int,
    private val roomsState: MutableState<List<*>>,
    private val filterState: MutableState<Boolean>,
    private val listState: MutableState<*>,
    private val profiles: ProfileRepository,
    private val colors: BipeColors,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val chats = rows.filterIsInstance<ForwardChat>()
        scope.items(chats.size, key = { chats[it].roomId }) { index -> ChatRow(chats[index]) }
    }

    @Composable
    private fun ChatRow(chat: ForwardChat) {
        val chosen = chat.roomId in roomsState.value
        Row(
            Modifier.fillMaxWidth()
                .toggleable(value = chosen, enabled = !filterState.value) { on ->
                    val now = roomsState.value
                    roomsState.value = if (!on) now - chat.roomId else if (now.size < count) now + chat.roomId else now
                }
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(chat.name, Modifier.weight(1f), color = colors.inkPrimary)
            Checkbox(checked = chosen, onCheckedChange = null)
        }
    }
}

/** The forward picker over the room while the messages of [rowIds] wait to be forwarded. */
@Composable
fun ForwardPicker(viewModel: RoomTimelineViewModel, session: AccountSession, rowIds: List<String>) {
    val scope = rememberCoroutineScope()
    val chats = remember { mutableStateOf<List<ForwardChat>>(emptyList()) }
    LaunchedEffect(session.userId) {
        chats.value = session.client.rooms()
            .filter { it.id() != viewModel.roomId && it.membership() == Membership.JOINED }
            .map { ForwardChat(it.id(), it.displayName() ?: it.id(), it.avatarUrl()) }
    }
    val messages = remember(rowIds) { ArrayList(rowIds.mapNotNull(viewModel::pendingMessage)) }
    val search = remember { mutableStateOf("") }
    val shown = chats.value.filter { it.name.contains(search.value, ignoreCase = true) }
    val onDone: (Any?) -> Unit = { failed -> viewModel.onForwarded((failed as List<*>?)?.map { it.toString() }) }
    Dialog(onDismissRequest = { onDone(null) }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        ForwardScreenContent(
            shown, 5, remember { ProfileRepository(session.client) }, LocalAppColors.current, onDone, scope, session.client, messages,
            remember { mutableStateOf(false) }, remember { mutableStateOf<List<*>>(emptyList<String>()) }, chats, search,
            remember { mutableStateOf<Any?>(null) },
        ).Content()
    }
}
