package calvodex

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import app.appearance.ProfileRepository
import app.chat3.RoomListStore
import chat.bipe.app.BipeApplication
import java.io.File

/**
 * The Pix preview that MainActivity received (BipeApplication.paletteState) is shown over the signed-in
 * home, with the home's chat list, until it is sent or closed; then the pending image is deleted and the
 * preview cleared. The intent carries only the image's file name, which lies in filesDir/pix-pending.
 */
@Composable
fun PixPreviewHost(chatList: RoomListStore, media: ProfileRepository, content: @Composable () -> Unit) {
    val application = LocalContext.current.applicationContext as BipeApplication
    val received = application.paletteState.collectAsState().value
    if (received == null) {
        content()
        return
    }
    val preview = received.copy(image = received.image?.let { File(File(application.filesDir, "pix-pending"), it.name) })
    showPreviewShare(preview, chatList, media) {
        preview.image?.delete()
        application.paletteState.value = null
    }
}
