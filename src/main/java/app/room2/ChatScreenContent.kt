/*
 * Maps a fixed integer kind, set once at construction, to one localized label and draws it when
 * invoked in a composition. Most kinds draw plain Text, while a few use SectionHeader or
 * SectionTitle, and every string is resolved through AppHelpers.getStringRes.
 */
package app.room2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.input.AppHelpers
import chat.bipe.app.R

// Content of a button or list item, selected by kind
class ChatScreenContent(
    private val kind: Int,
) {

    @Composable
    operator fun invoke(
        col: Any
    ) {
        // The match is exact, so any kind outside 0 to 28, such as 29 or -1, falls to the else
        // branch and shows the handle-move label.
        when (kind) {
            0 -> Text(AppHelpers.getStringRes(R.string.bipe_app_group_invite_action))
            // Kinds 1, 17, 18 and 19 use SectionHeader instead of Text, and kind 2 alone uses
            // SectionTitle.
            1 -> SectionHeader(AppHelpers.getStringRes(R.string.bipe_app_people_contacts))
            2 -> SectionTitle(AppHelpers.getStringRes(R.string.bipe_start_chat_search_by_handle))
            3 -> Text(AppHelpers.getStringRes(R.string.bipe_app_group_leave_choose_admin))
            4 -> Text(AppHelpers.getStringRes(R.string.bipe_app_retry))
            5 -> Text(AppHelpers.getStringRes(R.string.bipe_group_link_qr))
            6 -> Text(AppHelpers.getStringRes(R.string.bipe_group_link_revoke))
            // Several kinds share one string: 6 and 7 both show revoke, and 8, 10, 20 and 28 all
            // show cancel.
            7 -> Text(AppHelpers.getStringRes(R.string.bipe_group_link_revoke))
            8 -> Text(AppHelpers.getStringRes(R.string.bipe_app_cancel))
            9 -> Text(AppHelpers.getStringRes(R.string.bipe_group_link_create))
            10 -> Text(AppHelpers.getStringRes(R.string.bipe_app_cancel))
            11 -> Text(AppHelpers.getStringRes(R.string.bipe_app_close))
            12 -> Text(AppHelpers.getStringRes(R.string.bipe_app_retry))
            13 -> Text(AppHelpers.getStringRes(R.string.bipe_app_room_link_join))
            14 -> Text(AppHelpers.getStringRes(R.string.bipe_app_close))
            15 -> Text(AppHelpers.getStringRes(R.string.bipe_group_link_share))
            16 -> Text(AppHelpers.getStringRes(R.string.bipe_group_link_copy))
            17 -> SectionHeader(AppHelpers.getStringRes(R.string.bipe_app_group_members_joined))
            18 -> SectionHeader(AppHelpers.getStringRes(R.string.bipe_app_group_members_invited))
            19 -> SectionHeader(AppHelpers.getStringRes(R.string.bipe_app_group_members_banned))
            20 -> Text(AppHelpers.getStringRes(R.string.bipe_app_cancel))
            21 -> Text(AppHelpers.getStringRes(R.string.bipe_group_request_accept))
            22 -> Text(AppHelpers.getStringRes(R.string.bipe_group_request_decline))
            23 -> Text(AppHelpers.getStringRes(R.string.bipe_app_close))
            24 -> Text(AppHelpers.getStringRes(R.string.bipe_app_close))
            // Kind 25 draws nothing, leaving the slot empty rather than showing the else label.
            25 -> Unit
            26 -> Text(AppHelpers.getStringRes(R.string.bipe_app_retry))
            27 -> Text(AppHelpers.getStringRes(R.string.bipe_app_close))
            28 -> Text(AppHelpers.getStringRes(R.string.bipe_app_cancel))
            else -> Text(AppHelpers.getStringRes(R.string.bipe_handle_move_action))
        }
    }
}
