/*
 * Maps a fixed integer index to one localized button label and renders it as a single Text in a
 * row. The index is set once at construction and read on every composition, so an instance keeps
 * the same string resource, resolved against the current locale by stringResource each time it
 * draws.
 */
package app.chat3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import chat.bipe.app.R

/**
 * Provides translated labels for button components.
 */
class ButtonContent(
    val index: Int,
) {
    /**
     * Draws one text label chosen by index; only the string resource differs between indexes.
     */
    @Composable
    operator fun invoke(
        scope: RowScope,
    ) {
        // Indexes are matched one by one, and several share a resource, so distinct indexes do not
        // imply distinct text; for example 2, 10, 11 and 25 all show the cancel string.
        when (index) {
            0 -> Text(stringResource(R.string.bipe_app_request_accept))
            1 -> Text(stringResource(R.string.bipe_app_request_decline))
            2 -> Text(stringResource(R.string.bipe_app_cancel))
            // Repeats the resources of 0 and 1, so 3 and 4 render exactly like them.
            3 -> Text(stringResource(R.string.bipe_app_request_accept))
            4 -> Text(stringResource(R.string.bipe_app_request_decline))
            5 -> Text(stringResource(R.string.bipe_search_recent_clear))
            6 -> Text(stringResource(R.string.bipe_pin_change_title))
            7 -> Text(stringResource(R.string.bipe_action_nickname_confirm_yes))
            8 -> Text(stringResource(R.string.bipe_action_nickname_confirm_unsure))
            9 -> Text(stringResource(R.string.bipe_app_verify_notify_again))
            10 -> Text(stringResource(R.string.bipe_app_cancel))
            11 -> Text(stringResource(R.string.bipe_app_cancel))
            12 -> Text(stringResource(R.string.bipe_app_verify_match))
            13 -> Text(stringResource(R.string.bipe_app_verify_no_match))
            14 -> Text(stringResource(R.string.bipe_action_continue))
            15 -> Text(stringResource(R.string.bipe_app_link_approve_phone))
            16 -> Text(stringResource(R.string.bipe_app_share))
            17 -> Text(stringResource(R.string.bipe_app_recovery_key_saved_action))
            // Same continue resource as 14.
            18 -> Text(stringResource(R.string.bipe_action_continue))
            19 -> Text(stringResource(R.string.bipe_app_retry))
            20 -> Text(stringResource(R.string.bipe_dm_delete_confirm))
            21 -> Text(stringResource(R.string.bipe_groups_empty_action))
            22 -> Text(stringResource(R.string.bipe_app_group_photo_choose))
            23 -> Text(stringResource(R.string.bipe_app_group_photo_emoji))
            24 -> Text(stringResource(R.string.bipe_app_group_description_placeholder))
            25 -> Text(stringResource(R.string.bipe_app_cancel))
            26 -> Text(stringResource(R.string.bipe_app_edit))
            27 -> Text(stringResource(R.string.bipe_app_save))
            // Same resource as 22; any index above 28, and any negative index, falls to the else
            // branch and shows the emoji label also used by 23, so -1 and 29 both render like 23.
            28 -> Text(stringResource(R.string.bipe_app_group_photo_choose))
            else -> Text(stringResource(R.string.bipe_app_group_photo_emoji))
        }
    }
}
