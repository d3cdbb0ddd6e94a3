/*
 * Names each action a member menu can offer and ties it to the string resource that labels it.
 */
package app.room2

import androidx.annotation.StringRes
import chat.bipe.app.R

/** Action offered on a group member by [RoomMembersModel.getAvailableActions]. */
enum class MemberAction(@StringRes val labelRes: Int) {
    /**
     * The first four grant or withdraw the admin and moderator roles; the rest act on membership
     * itself.
     */
    MAKE_ADMIN(R.string.bipe_app_group_member_make_admin),
    MAKE_MODERATOR(R.string.bipe_app_group_member_make_moderator),
    REMOVE_ADMIN(R.string.bipe_app_group_member_remove_admin),
    REMOVE_MODERATOR(R.string.bipe_app_group_member_remove_moderator),
    REMOVE(R.string.bipe_app_group_member_remove),
    CANCEL_INVITE(R.string.bipe_app_group_member_cancel_invite),
    BAN(R.string.bipe_app_group_member_ban),
    UNBAN(R.string.bipe_app_group_member_unban),
}
