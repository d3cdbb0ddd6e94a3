package app.location

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.actions.AttachmentPickerSheet
import app.actions.UploadProgressDialog
import app.appearance.ProfileRepository
import app.matrix.AccountSession
import app.sticker.StickerPickerHost
import app.stickers.MatrixStickerApi
import app.ui.text.LocalAccountApi
import app.timeline.FileBundle
import app.timeline.MediaPickCallback
import app.timeline.RoomTimelineViewModel

/**
 * What the composer's "+" offers in a room ([open] while shown): the first commit's menu
 * ([AttachmentPickerSheet]) with photos, the camera and files, sent through its upload sheet, the
 * screen that sends a location or starts a live share ([LocationSendView]), or the sticker picker,
 * each over the room's screen until closed.
 */
@Composable
fun RoomAttachments(open: MutableState<Boolean>, room: RoomTimelineViewModel, session: AccountSession, media: ProfileRepository, threadRootId: String?) {
    val location = remember { mutableStateOf(false) }
    val stickers = remember { mutableStateOf(false) }
    val api = LocalAccountApi.current
    // The files picked in the menu with the message that the composer was replying to (MediaPickCallback's
    // FileBundle), previewed and sent as that reply from the upload sheet until it closes; a cancelled
    // sheet gives the reply back to the composer.
    val picked = remember { mutableStateOf<Any?>(null) }
    val onPicked = remember(room) { MediaPickCallback(room, picked, 0)::invoke }
    // The homeserver's client API is reached at the account server's address, as the devices' calls are.
    AttachmentPickerSheet(open.value, { open.value = false }, onPicked, { location.value = true }, if (api != null) ({ stickers.value = true }) else null, null)
    val bundle = picked.value as? FileBundle
    val timeline = room.timeline
    if (bundle != null && timeline != null) {
        UploadProgressDialog(bundle.files, session.client, timeline, bundle.label, { picked.value = null }, onCancel = {
            picked.value = null
            bundle.label?.let(room::startEditing)
        })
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
