package app.media2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.common.MediaLoader
import app.settings2.Category
import app.timeline.TimelineMessage

internal suspend fun loadMediaPreview(media: MediaMessage, context: Context, preview: Boolean, autoDownload: Boolean, message: TimelineMessage, loader: MediaLoader, showPreview: MutableState<Boolean>, statusState: MutableState<MediaLoadState>, contentState: MutableState<ByteImage?>, loadedState: MutableState<Boolean>) {
    // Files never get an inline preview, so none of the states below are touched for them.
    if (media.kind == MediaKind.FILE) return
    val more = media.kind == MediaKind.IMAGE || media.kind == MediaKind.STICKER
    // Only images and stickers are held back on a metered connection. Other kinds ignore data
    // usage here.
    val metered = more && DataUsage.isRestricted(context)
    val download = when {
        preview -> false
        else -> {
            val setting = loadMediaPreviewSetting(context)
            when (setting) {
                Category.ALWAYS -> true
                Category.NEVER -> false
                // PRIVATE defers to the caller's autoDownload flag, which tells whether the room
                // is private.
                Category.PRIVATE -> autoDownload
            }
        }
    }
    val shownBefore = showPreview.value
    // Own messages, or previews the user already revealed, always load. Otherwise disabled
    // downloads or a metered image/sticker stop here.
    if (!shownBefore && !message.isOwn && (!download || metered)) {
        // Only a WebP sticker that downloads would have fetched gets a small 480 thumbnail in
        // place of the tap prompt.
        val showPlaceholder = media.isWebpSticker && download && statusState.value != MediaLoadState.SHOWN
        val placeholder = if (showPlaceholder) loader.fetchThumbnail(480, media.source.url) else null
        if (placeholder != null) {
            contentState.value = ByteImage(placeholder, null, null)
            loadedState.value = true
            statusState.value = MediaLoadState.SHOWN
        } else if (!loadedState.value) {
            statusState.value = MediaLoadState.TAP_TO_SHOW
        }
        return
    }
    // SHOWN with loadedState false means the full thumbnail below already finished, so it is not
    // fetched again.
    if (statusState.value == MediaLoadState.SHOWN && !loadedState.value) return
    loadedState.value = false
    statusState.value = if (media.blurhash != null) MediaLoadState.PLACEHOLDER else MediaLoadState.LOADING
    // Stickers are loaded at a smaller size than other media
    val size = if (media.kind != MediaKind.STICKER) 900 else 480
    val thumbnail = loader.loadThumbnail(media, size)
    contentState.value = thumbnail
    // A null thumbnail ends in FAILED; content is cleared to null in that case.
    statusState.value = if (thumbnail == null) MediaLoadState.FAILED else MediaLoadState.SHOWN
}
