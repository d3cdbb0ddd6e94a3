package app.media2

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.appearance.ProfileRepository
import app.dalbera.ui.BipeColors
import app.matrix.AccountSession
import app.ui.LocalAppColors
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The room's gallery: its pictures and videos in a grid, its files in a list, and the page that
// shows one picture full size. MediaGalleryContent draws them.

/** The gallery's tabs, each with its [label]. */
enum class GalleryTab(val label: Int) { MEDIA(R.string.bipe_gallery_media), FILES(R.string.bipe_gallery_files) }

/** The gallery of [roomId]'s media and files, filled from the room's media-only timeline. */
@Composable
fun RoomGalleryScreen(session: AccountSession, profiles: ProfileRepository, roomId: String, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val holder = remember(roomId, session) { RoomTimelineHolder(roomId, scope, session) }
    LaunchedEffect(holder) { galleryTimelineSync(holder) }
    DisposableEffect(holder) { onDispose { holder.listenerHandle?.cancel() } }
    MediaGalleryContent(
        LocalAppColors.current, holder, profiles, scope, LocalContext.current, onBack,
        remember { mutableStateOf(GalleryTab.MEDIA) }, holder.stateFlow.collectAsState(),
        remember { mutableStateOf(null) }, remember { mutableStateOf(false) }, remember { mutableStateOf(false) },
    )
}

/** The end of a gallery list: once it shows (after [shown] items), the room's next older page is loaded. */
@Composable
fun GalleryPageEnd(vm: RoomTimelineHolder, shown: Int, variant: Int) {
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(shown, block = MediaLaunchLambda(vm, null, variant) as suspend CoroutineScope.() -> Unit)
}

/** A picture's square thumbnail; a tap opens it full size. */
@Composable
fun GalleryMediaCell(item: MediaItem, vm: RoomTimelineHolder, galleryState: ProfileRepository, selectedMediaId: MutableState<String?>) {
    val description = mediaDescription(item.media)
    Box(
        Modifier.fillMaxWidth().aspectRatio(1f).semantics { contentDescription = description }
            .clickable { selectedMediaId.value = item.rowId },
        contentAlignment = Alignment.Center,
    ) { MediaImage(item.media, galleryState, false) }
}

/** One picture, full size, in the gallery's pager. */
@Composable
fun GalleryMediaPage(item: MediaItem, galleryState: ProfileRepository) =
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { MediaImage(item.media, galleryState, true) }

/** A file with its size; a tap fetches it and opens it in an app that shows it. */
@Composable
fun GalleryFileRow(
    item: MediaItem, vm: RoomTimelineHolder, scope: CoroutineScope, galleryState: ProfileRepository, context: Context,
    downloading: MutableState<Boolean>, error: MutableState<Boolean>, c: BipeColors,
) {
    val media = item.media
    Column(
        Modifier.fillMaxWidth().clickable(enabled = !downloading.value) {
            downloading.value = true
            error.value = false
            scope.launch { openMediaFile(galleryState, context, media, downloading, error) }
        }.padding(horizontal = 16.dp, vertical = 10.dp),
    ) {
        Text(media.filename, color = c.inkPrimary, style = MaterialTheme.typography.bodyLarge)
        media.size?.let { Text(android.text.format.Formatter.formatShortFileSize(context, it), color = c.inkSecondary, style = MaterialTheme.typography.bodySmall) }
    }
}

@Composable
internal fun MediaImage(media: MediaMessage, loader: ProfileRepository, full: Boolean) {
    val context = LocalContext.current
    val image = produceState<ByteImage?>(null, media.source) { value = loader.loadImage(context, media, full) }.value
    if (image != null) StickerBitmap(image, Modifier.fillMaxSize()) else CircularProgressIndicator(Modifier.background(LocalAppColors.current.surfaceSunken))
}
