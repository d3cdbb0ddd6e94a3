package app.media

import androidx.annotation.StringRes
import chat.bipe.app.R

/** The quality that photos and videos are sent in; [key] is what the settings store. */
enum class MediaQuality(val key: String, @param:StringRes val label: Int) {
    STANDARD("standard", R.string.bipe_media_quality_standard),
    HIGH("high", R.string.bipe_media_quality_high),
}
