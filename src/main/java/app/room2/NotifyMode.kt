package app.room2

import androidx.annotation.StringRes
import chat.bipe.app.R

/** Notification mode of a room; MENTIONS_LEGACY is the mentions-only mode kept for direct rooms. */
enum class NotifyMode(@StringRes val labelRes: Int) {
    ALL(R.string.bipe_app_notify_all),
    QUIET(R.string.bipe_app_notify_quiet),
    MENTIONS_LEGACY(R.string.bipe_app_notify_mentions),
    MUTE(R.string.bipe_app_notify_mute);

    companion object
}
