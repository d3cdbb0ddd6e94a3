package app.room2

import androidx.annotation.StringRes
import chat.bipe.app.R

/** Role in a group, from the power level; joined members sort in this order. */
enum class MemberRole(@StringRes val labelRes: Int) {
    ADMIN(R.string.bipe_app_group_role_admin),
    MODERATOR(R.string.bipe_app_group_role_moderator),
    MEMBER(R.string.bipe_app_group_role_member),
}
