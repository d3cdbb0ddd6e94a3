package app.media2

import androidx.annotation.StringRes
import app.stickers.StickerPackRef
import chat.bipe.app.R

/**
 * État d’un média dans la timeline.
 */
data class MediaMessage(
    val kind: MediaKind,
    val filename: String,
    val caption: String? = null,
    val mimeType: String? = null,
    val size: Long? = null,
    val width: Int? = null,
    val height: Int? = null,
    val durationLabel: String? = null,
    val blurhash: String? = null,
    val uploadProgress: Int? = null,
    val isAnimated: Boolean = false,
    val animationHint: Boolean? = null,
    val source: MediaSourceKey,
    val thumbnailSource: MediaSourceKey? = null,
    val description: String? = null,
    val stickerPack: StickerPackRef? = null,
) {
    /** Le libellé d'un type de média. */
    val kindLabelRes: Int
        /**
         * An expression with no else branch, so every MediaKind needs a label here; adding a kind
         * fails to compile until its string resource is mapped.
         */
        @StringRes get() = when (kind) {
            MediaKind.IMAGE -> R.string.bipe_app_media_image
            MediaKind.VIDEO -> R.string.bipe_app_media_video
            MediaKind.FILE -> R.string.bipe_app_media_file
            MediaKind.STICKER -> R.string.bipe_app_media_sticker
        }

    /**
     * Un sticker WebP : d’après [animationHint] s’il est connu, sinon d’après le
     * type MIME (absent ou `image/webp`).
     */
    val isWebpSticker: Boolean
        get() = kind == MediaKind.STICKER && (animationHint ?: (mimeType == null || mimeType == "image/webp"))
}
