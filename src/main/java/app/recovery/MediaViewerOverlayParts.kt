package app.recovery

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.chat3.ComposeActionFunction
import app.dalbera.ui.BipeColors
import app.gallery.GalleryMedia
import app.media.MediaLoader
import app.media2.MediaMessage
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope

// The names that ScreenContents' media viewer overlay (MediaViewerOverlay) reaches.

/** When the shown media was sent, in epoch milliseconds. */
internal val GalleryMedia.timestamp: Long get() = sentAt

/** The shown message's media. */
internal val GalleryMedia.content: MediaMessage? get() = media

/** The media's caption. */
internal val MediaMessage.body: String? get() = caption

@Composable
fun BackIcon(colors: BipeColors) =
    Icon(painterResource(R.drawable.phosphor_caret_left), stringResource(R.string.bipe_app_back), tint = colors.inkPrimary)

@Composable
fun ShareIcon(colors: BipeColors) =
    Icon(painterResource(R.drawable.phosphor_share_network), stringResource(R.string.bipe_app_share), tint = colors.inkPrimary)

@Composable
fun SaveIcon(colors: BipeColors) =
    Icon(painterResource(R.drawable.phosphor_download_simple), stringResource(R.string.bipe_app_save), tint = colors.inkPrimary)

/** The share button: ComposeActionFunction's kind 1 (the media's file offered to the apps that take one); the chooser has no title. */
fun shareMedia(media: GalleryMedia?, scope: CoroutineScope, isBusy: MutableState<Boolean>, roomId: String, mediaLoader: MediaLoader, context: Context) {
    ComposeActionFunction(media, scope, isBusy, null, mediaLoader, context).invoke()
}

/** The save button: SaveOrSendAction's mode 1 (below API 29 the write permission first; then BipeActionsCoroutine kind 25, with the toasts' texts). */
@Suppress("UNCHECKED_CAST")
fun saveMedia(context: Context, permissionLauncher: ActivityResultLauncher<String>, media: GalleryMedia?, scope: CoroutineScope, isBusy: MutableState<Boolean>, suggestedFileName: String, roomId: String, mediaLoader: MediaLoader) {
    app.settings2.SaveOrSendAction(
        context, permissionLauncher as ManagedActivityResultLauncher<String, Boolean>, media, scope, isBusy,
        context.getString(R.string.bipe_app_media_saved), context.getString(R.string.bipe_app_save_error), mediaLoader,
    )()
}
