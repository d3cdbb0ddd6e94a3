package app.location

import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.appearance.ProfileRepository
import app.matrix.AccountSession
import app.sticker.StickerPickerHost
import app.stickers.MatrixStickerApi
import app.ui.text.LocalAccountApi
import app.timeline.RoomTimelineViewModel
import chat.bipe.app.R

/**
 * What the composer's "+" offers in a room ([open] while shown): a file ([onFile]), the screen that sends a
 * location or starts a live share ([LocationSendView]), or the sticker picker, each over the room's screen until closed.
 */
@Composable
fun RoomAttachments(open: MutableState<Boolean>, room: RoomTimelineViewModel, session: AccountSession, media: ProfileRepository, threadRootId: String?, onFile: () -> Unit) {
    val location = remember { mutableStateOf(false) }
    val stickers = remember { mutableStateOf(false) }
    val api = LocalAccountApi.current
    DropdownMenu(expanded = open.value, onDismissRequest = { open.value = false }) {
        DropdownMenuItem(text = { Text(stringResource(R.string.bipe_app_attach_file)) }, onClick = { open.value = false; onFile() })
        DropdownMenuItem(text = { Text(stringResource(R.string.bipe_app_attach_location)) }, onClick = { open.value = false; location.value = true })
        // The homeserver's client API is reached at the account server's address, as the devices' calls are.
        if (api != null) DropdownMenuItem(text = { Text(stringResource(R.string.bipe_action_stickers)) }, onClick = { open.value = false; stickers.value = true })
    }
    if (stickers.value && api != null) {
        val store = remember(session) { MatrixStickerApi(api.baseUrl, session.userId) { session.accessToken } }
        Dialog({ stickers.value = false }, DialogProperties(usePlatformDefaultWidth = false)) {
            StickerPickerHost(session, store, media, room.roomId) { stickers.value = false }
        }
    }
    if (location.value) {
        Dialog({ location.value = false }, DialogProperties(usePlatformDefaultWidth = false)) {
            LocationSendView(room, session, threadRootId) { location.value = false }
        }
    }
}
