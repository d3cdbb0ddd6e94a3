package app.media

import android.media.MediaMetadataRetriever
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import app.actions.PickedMedia
import app.actions.WindowHelper
import app.media2.MediaKind
import app.media2.decodeSampledBitmap

/**
 * The preview of a picked [media], about [size] pixels on its short side: a picture's own pixels or
 * a video's still frame; null for other files and for what doesn't decode.
 */
suspend fun DispatchBlock(size: Int, media: PickedMedia): ImageBitmap? = runCatching {
    when (media.kind) {
        MediaKind.IMAGE, MediaKind.STICKER -> decodeSampledBitmap(media.localFile.readBytes(), size, false)?.bitmap
        MediaKind.VIDEO -> MediaMetadataRetriever().run {
            try {
                setDataSource(media.localFile.path)
                WindowHelper.extractFrame(this)?.asImageBitmap()
            } finally {
                release()
            }
        }
        MediaKind.FILE -> null
    }
}.getOrNull()
