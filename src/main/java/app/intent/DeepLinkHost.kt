package app.intent

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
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
import app.actions.ChatScreenLambda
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
import app.ui.LocalAppColors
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
        is GroupLinkOpen -> GroupLinkJoinDialog(people, api, event.link, { done(event) }) { roomId ->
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

/**
 * A group link's sheet: the first commit's ChatScreenLambda mode 5 (the group's preview, its join through
 * GroupLinkJoinAction, close) over the link's preview, which is loaded again when mode 5's retry clears the link.
 */
@Composable
private fun GroupLinkJoinDialog(people: UserRepository, api: AccountApi, code: String, onClose: () -> Unit, onJoined: (String) -> Unit) {
    val scope = rememberCoroutineScope()
    val status = remember(code) { mutableStateOf(JoinStatus.LOADING) }
    val preview = remember(code) { mutableStateOf<BipeGroupLinkPreview?>(null) }
    val link = remember(code) { mutableStateOf<Any?>(code) }
    LaunchedEffect(code, link.value) {
        if (link.value == null) {
            status.value = JoinStatus.LOADING
            link.value = code
            return@LaunchedEffect
        }
        status.value = try {
            val loaded = api.executeRequest("GET", listOf("v1", "group-links", code), deserializer = BipeGroupLinkPreview.serializer())
            preview.value = loaded
            when {
                !loaded.valid -> JoinStatus.FAILED
                loaded.full == true -> JoinStatus.FULL
                else -> JoinStatus.READY
            }
        } catch (e: NetworkException) {
            JoinStatus.NETWORK
        } catch (e: BipeException) {
            JoinStatus.FAILED
        }
    }
    val colors = LocalAppColors.current
    Dialog(onClose) {
        Surface(shape = MaterialTheme.shapes.extraLarge, color = colors.surfaceRaised) {
            ChatScreenLambda(colors, scope, people, code, { roomId: Any? -> onJoined(roomId as String) }, onClose, preview, status, link)(null, currentComposer, 0)
        }
    }
}
