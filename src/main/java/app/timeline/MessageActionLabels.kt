/*
 * Maps each message action to the string resource of its label. Only EDIT and RETRY look at the
 * message; every other action has a fixed label.
 */
@file:JvmName("MessageActionSheets")
@file:JvmMultifileClass

package app.timeline

import androidx.annotation.StringRes
import chat.bipe.app.R

// A message action's label, moved out of MessageActionSheets.kt (out: its sheets call groups that
// are out). PauseCountdownLambda, the labels of a message's menu, reads it.

@StringRes
fun labelFor(action: DataSource, row: TimelineMessage?): Int = when (action) {
    DataSource.REPLY -> R.string.bipe_app_message_action_reply
    DataSource.REPLY_PRIVATE -> R.string.bipe_thread_reply_action
    // A null row or a message without media gives the plain edit label. A media message with a
    // null or blank caption offers to add a caption, and otherwise to edit it.
    DataSource.EDIT -> if (row?.media == null) R.string.bipe_app_message_action_edit
                       else if (row.media.caption.isNullOrBlank()) R.string.bipe_caption_add
                       else R.string.bipe_caption_edit
    DataSource.DELETE_MEDIA -> R.string.bipe_caption_remove
    DataSource.COPY -> R.string.bipe_app_copy
    DataSource.COPY_LINK -> R.string.bipe_app_message_action_copy_link
    DataSource.PIN -> R.string.bipe_pin_action
    DataSource.UNPIN -> R.string.bipe_unpin_action
    DataSource.FORWARD -> R.string.bipe_forward_action
    DataSource.SELECT -> R.string.bipe_select_action
    DataSource.SAVE_STICKER -> R.string.bipe_action_save_sticker
    DataSource.VIEW_STICKER_PACK -> R.string.bipe_action_view_sticker_pack
    DataSource.SAVE_VOICE -> R.string.bipe_voice_keep
    DataSource.UNSAVE_VOICE -> R.string.bipe_voice_unkeep
    // A message with a send failure turns the retry into sending anyway. A null row, or a message
    // with no failure, gives the plain retry label.
    DataSource.RETRY -> if (row?.sendFailure != null) R.string.bipe_identity_change_send_anyway else R.string.bipe_app_retry
    // REMOVE_ALIAS shares the delete label.
    DataSource.REMOVE_ALIAS -> R.string.bipe_app_message_action_delete
    DataSource.REPORT -> R.string.bipe_app_message_action_report
}
