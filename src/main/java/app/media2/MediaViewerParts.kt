package app.media2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.appearance.ProfileRepository
import app.timeline.TimelineMessage
import app.ui.LocalAppColors
import chat.bipe.app.R
import kotlin.math.abs
import kotlinx.coroutines.launch

// The media viewer's pages, its dismiss drag and its save-failure dialog, and the host that opens
// it over a room (what the hand-compiled MediaPreviewContent hosts).

/** The full-screen viewer over a room's media, opened at [message]; a save the storage permission stops asks to open the app's settings. */
@Composable
fun MediaViewer(message: TimelineMessage, allMessages: List<TimelineMessage>, loader: ProfileRepository, roomId: String, onClose: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val pagerState = rememberPagerState(initialPage = allMessages.indexOfFirst { it.id == message.id }.coerceAtLeast(0)) { allMessages.size }
    val shown = allMessages.getOrNull(pagerState.currentPage) ?: message
    val isNext = remember { mutableStateOf(false) }
    val busy = remember { mutableStateOf(false) }
    val saveFailed = remember { mutableStateOf(false) }
    // The storage permission (asked before Android 10): once given the media is saved, else the settings are offered.
    val saveLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        val media = shown.media
        if (!granted) saveFailed.value = true
        else if (media != null) scope.launch {
            busy.value = true
            saveToGallery(context, loader, media, busy)
        }
    }
    BackHandler(onBack = onClose)
    Box(Modifier.fillMaxSize()) {
        MediaViewerContent(
            LocalAppColors.current, onClose, pagerState, allMessages, loader, isNext, shown, scope, context, roomId,
            saveLauncher, shown.media?.filename ?: "media", busy, saveFailed,
        )
    }
}

/**
 * Saves [media] to the gallery, in the app's folder of Pictures (Movies for a video), through
 * BipeActionsCoroutine's save (kind 25), which says how it went and ends [busy].
 */
suspend fun saveToGallery(context: Context, loader: ProfileRepository, media: MediaMessage, busy: MutableState<Boolean>) {
    app.notifications.BipeActionsCoroutine(context, media, context.getString(R.string.bipe_app_media_saved), context.getString(R.string.bipe_app_save_error), loader, busy)(null)
}

/** One page: the message's picture, full size; a tap shows or hides the overlay. */
@Composable
fun MediaPage(allMessages: List<TimelineMessage>, page: Int, prefs: ProfileRepository, isNext: MutableState<Boolean>) {
    val media = allMessages[page].media ?: return
    val context = LocalContext.current
    val image = produceState<ByteImage?>(null, media.source) { value = prefs.loadImage(context, media, true) }.value
    val description = mediaDescription(media)
    Box(
        Modifier.fillMaxSize().semantics { contentDescription = description }.clickable { isNext.value = !isNext.value },
        contentAlignment = Alignment.Center,
    ) {
        if (image != null) StickerBitmap(image, Modifier.fillMaxSize()) else CircularProgressIndicator()
    }
}

/** A page is keyed by its message. */
fun mediaPageKey(allMessages: List<TimelineMessage>, index: Int): Any = allMessages[index].id

/** A vertical drag over a quarter of the viewer's height closes it. */
suspend fun PointerInputScope.detectDismissDrag(onClose: () -> Unit) {
    var dragged = 0f
    detectVerticalDragGestures(
        onDragStart = { dragged = 0f },
        onDragEnd = { if (abs(dragged) > size.height / 4f) onClose() },
    ) { _, dy -> dragged += dy }
}

@Composable
fun MediaViewerDialogText() = Text(stringResource(R.string.bipe_media_save_failed_settings))

@Composable
fun MediaViewerDialogConfirm(context: Context, settingsErr: MutableState<Boolean>) =
    TextButton(onClick = {
        settingsErr.value = false
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }) { Text(stringResource(R.string.bipe_media_open_settings)) }

@Composable
fun MediaViewerDialogDismiss(settingsErr: MutableState<Boolean>) =
    TextButton(onClick = { settingsErr.value = false }) { Text(stringResource(R.string.bipe_app_cancel)) }
