package app.room2

import androidx.annotation.StringRes
import chat.bipe.app.R

/** How much history a new member sees: from joining on, or everything shared. */
enum class HistoryLevel(@StringRes val labelRes: Int) {
    JOINED(R.string.bipe_group_privacy_history_joined),
    SHARED(R.string.bipe_group_privacy_history_shared),
}
