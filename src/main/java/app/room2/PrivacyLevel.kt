package app.room2

import androidx.annotation.StringRes
import chat.bipe.app.R

/** Who may join a group: by invite only, or by asking to join. */
enum class PrivacyLevel(@StringRes val labelRes: Int) {
    INVITE(R.string.bipe_group_privacy_join_invite),
    KNOCK(R.string.bipe_group_privacy_join_knock),
}
