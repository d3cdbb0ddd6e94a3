package app.intent

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.api.model.AccountApi
import app.api.model.BipeException
import app.api.model.BipeGroupLinkPreview
import app.api.model.NetworkException
import app.matrix.AccountSession
import app.people.DeepLinks
import app.people.GroupLinkOpen
import app.people.ListFilter
import app.people.RoomLinkOpen
import app.people.StickerPackLink
import app.people.UserRepository
import app.room2.JoinStatus
import app.room2.OpenRoomLinkScreen
import app.sticker.StickerPackLinkDialog
import app.stickers.MatrixStickerApi
import chat.bipe.app.R
import kotlinx.coroutines.launch

/**
 * The signed-in home's reader of the links that [DeepLinks] emits (a link opened from outside, a
 * group code held over the sign-in, "open chat" on the invites sheet): a room link opens the
 * room-link screen, and a group link shows the group's preview and joins it. An event is cleared
 * once taken, since the StateFlow would not emit the same link again.
 */
@Composable
fun DeepLinkHost(account: AccountSession, api: AccountApi, people: UserRepository, onOpenChat: (String) -> Unit) {
    val event = DeepLinks.readOnlyLinkEvents.collectAsState().value
    val done = { clear: ListFilter -> DeepLinks.linkEvents.compareAndSet(clear, null) }
    when (event) {
        // The room-link screen (its own state for each link) opens a room the account is in at once, and previews any other.
        is RoomLinkOpen -> key(event) {
            Dialog({ done(event) }, DialogProperties(usePlatformDefaultWidth = false)) {
                Surface(Modifier.fillMaxSize()) {
                    OpenRoomLinkScreen(people, event.link, { roomId -> done(event); onOpenChat(roomId) }) { done(event) }
                }
            }
        }
        is GroupLinkOpen -> GroupLinkJoinDialog(account, api, event.link, { done(event) }) { roomId ->
            done(event)
            onOpenChat(roomId)
        }
        // A sticker pack's link shows the pack, which the account can add to its stickers.
        is StickerPackLink -> key(event) {
            StickerPackLinkDialog(account, remember(account) { MatrixStickerApi(api.baseUrl, account.userId) { account.accessToken } }, event.pack) { done(event) }
        }
        else -> Unit
    }
}

/** A group link's preview (name, members, who invites) and its join through the link service. */
@Composable
private fun GroupLinkJoinDialog(account: AccountSession, api: AccountApi, code: String, onClose: () -> Unit, onJoined: (String) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val status = remember(code) { mutableStateOf(JoinStatus.LOADING) }
    val preview = remember(code) { mutableStateOf<BipeGroupLinkPreview?>(null) }
    val message = remember(code) { mutableStateOf<String?>(null) }
    val canRetry = remember(code) { mutableStateOf(false) }
    val fail = { e: BipeException ->
        message.value = e.toUserMessage(context)
        canRetry.value = e is NetworkException
        status.value = JoinStatus.FAILED
    }
    LaunchedEffect(code, status.value == JoinStatus.LOADING) {
        if (status.value != JoinStatus.LOADING) return@LaunchedEffect
        try {
            val loaded = api.executeRequest("GET", listOf("v1", "group-links", code), deserializer = BipeGroupLinkPreview.serializer())
            preview.value = loaded
            message.value = when {
                !loaded.valid -> context.getString(R.string.bipe_group_link_open_invalid)
                loaded.full == true -> context.getString(R.string.bipe_group_link_full, "256")
                else -> null
            }
            canRetry.value = false
            status.value = if (message.value == null) JoinStatus.READY else JoinStatus.FAILED
        } catch (e: BipeException) {
            fail(e)
        }
    }
    val join: () -> Unit = {
        status.value = JoinStatus.JOINING
        scope.launch {
            try {
                onJoined(AccountApi.retryPolicy.runWithAccessToken({ account.client.session().accessToken }) { AppUtils.joinGroupLink(api, code, it) })
            } catch (e: BipeException) {
                fail(e)
            }
        }
    }
    val shown = preview.value
    AlertDialog(
        onDismissRequest = onClose,
        title = { Text(shown?.name?.takeIf { it.isNotBlank() } ?: stringResource(R.string.bipe_group_common_no_room_name)) },
        text = {
            Column {
                when {
                    status.value == JoinStatus.LOADING -> Text(stringResource(R.string.bipe_app_room_link_opening))
                    status.value == JoinStatus.FAILED -> Text(message.value.orEmpty())
                    else -> {
                        shown?.members?.let { Text(stringResource(R.string.bipe_app_room_link_members, it.toString())) }
                        shown?.inviterName?.takeIf { it.isNotBlank() }?.let { Text(stringResource(R.string.bipe_group_link_open_invited_by, it)) }
                        Text(stringResource(R.string.bipe_group_link_open_history))
                    }
                }
            }
        },
        confirmButton = {
            if (status.value == JoinStatus.FAILED) {
                if (canRetry.value) TextButton(onClick = { status.value = JoinStatus.LOADING }) { Text(stringResource(R.string.bipe_app_retry)) }
            } else if (status.value != JoinStatus.LOADING) {
                TextButton(onClick = join, enabled = status.value != JoinStatus.JOINING) { Text(stringResource(R.string.bipe_app_room_link_join)) }
            }
        },
        dismissButton = { TextButton(onClick = onClose) { Text(stringResource(R.string.bipe_cancel)) } },
    )
}
