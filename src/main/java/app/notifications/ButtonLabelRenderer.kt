/*
 * Draws the text of one button label picked by a fixed index, for code that expects a function
 * taking a RowScope, a Composer and an Int. A ButtonLabelRenderer is built once with its index and
 * then called like a lambda. On each call, invoke asks composer.shouldExecute whether to run. If
 * it should, it emits a Text whose string comes from AppHelpers.getStringRes; if not, it calls
 * skipToGroupEnd. The index is the only state and never changes after construction. The file-level
 * opt-in lets this code call Compose runtime APIs marked InternalComposeApi.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.notifications

import chat.bipe.app.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import app.input.AppHelpers
import app.recovery.compose

/**
 * Implementing Function3 directly lets one instance stand in for a value of type (RowScope,
 * Composer, Int) -> Unit. Two instances with the same index always render the same label.
 */
class ButtonLabelRenderer(
    val index: Int,
) : Function3<RowScope, Composer, Int, Unit> {
    /**
     * The button parameter, the receiving RowScope, is never read; only composer and changed
     * decide whether anything is drawn. Each call enters exactly one branch of the when and ends
     * with one compose call, one skipToGroupEnd or, for index 14 only, neither.
     */
    override fun invoke(
        button: RowScope,
        composer: Composer,
        changed: Int,
    ) {
        // Each label is only drawn when the composer asks for the group to run; otherwise the group is skipped.
        when (index) {
            // The first argument is false only when bit 4 of changed is set and bit 0 is clear.
            // For changed = 16, 16 and 0x11 = 16, so it is false. Changed = 17 and changed = 0
            // both give true. Bit 0 alone goes in as the second argument. Every branch repeats this
            // exact test, so a change to it must be made in all of them.
            0 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                // The composer is passed to getStringRes as well as to compose, so the string is
                // looked up during the same composition that shows it. The resource id is the only
                // thing that differs between branches.
                composer.compose { Text(AppHelpers.getStringRes(R.string.bipe_app_notification_checkup_open_app_settings, composer)) }
            } else {
                // When shouldExecute returns false, this jumps past the group's content instead of
                // emitting the Text again. Every labelled branch pairs its compose call with this
                // skip.
                composer.skipToGroupEnd()
            }
            1 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(AppHelpers.getStringRes(R.string.bipe_notifications_enable, composer)) }
            } else {
                composer.skipToGroupEnd()
            }
            2 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(AppHelpers.getStringRes(R.string.bipe_action_continue, composer)) }
            } else {
                composer.skipToGroupEnd()
            }
            3 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(AppHelpers.getStringRes(R.string.bipe_app_cancel, composer)) }
            } else {
                composer.skipToGroupEnd()
            }
            // Indices 2 and 4 show the same continue string. Because repeated labels sit in
            // separate branches, changing the resource here changes only index 4.
            4 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(AppHelpers.getStringRes(R.string.bipe_action_continue, composer)) }
            } else {
                composer.skipToGroupEnd()
            }
            5 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(AppHelpers.getStringRes(R.string.bipe_app_close, composer)) }
            } else {
                composer.skipToGroupEnd()
            }
            6 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                // The contacts labels at 6 and 7 sit side by side but use different resources, so
                // the two indices are not interchangeable.
                composer.compose { Text(AppHelpers.getStringRes(R.string.bipe_contacts_allow, composer)) }
            } else {
                composer.skipToGroupEnd()
            }
            7 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(AppHelpers.getStringRes(R.string.bipe_contacts_open_settings_android, composer)) }
            } else {
                composer.skipToGroupEnd()
            }
            8 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(AppHelpers.getStringRes(R.string.bipe_app_retry, composer)) }
            } else {
                composer.skipToGroupEnd()
            }
            9 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(AppHelpers.getStringRes(R.string.bipe_invites_chat, composer)) }
            } else {
                composer.skipToGroupEnd()
            }
            // Indices 8, 10, 11 and 15 all show the same retry string. Changing this line affects
            // only index 10.
            10 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(AppHelpers.getStringRes(R.string.bipe_app_retry, composer)) }
            } else {
                composer.skipToGroupEnd()
            }
            11 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(AppHelpers.getStringRes(R.string.bipe_app_retry, composer)) }
            } else {
                composer.skipToGroupEnd()
            }
            12 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(AppHelpers.getStringRes(R.string.bipe_app_close, composer)) }
            } else {
                composer.skipToGroupEnd()
            }
            13 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(AppHelpers.getStringRes(R.string.bipe_handle_prompt_action, composer)) }
            } else {
                composer.skipToGroupEnd()
            }
            // Index 14 emits no Text. When shouldExecute returns true, nothing is composed; it
            // calls skipToGroupEnd only when the test fails. A label for this index would go
            // inside this if, with the skip moved to an else like the other branches.
            14 -> if (!composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.skipToGroupEnd()
            }
            15 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(AppHelpers.getStringRes(R.string.bipe_app_retry, composer)) }
            } else {
                composer.skipToGroupEnd()
            }
            16 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(AppHelpers.getStringRes(R.string.bipe_app_cancel, composer)) }
            } else {
                composer.skipToGroupEnd()
            }
            17 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(AppHelpers.getStringRes(R.string.bipe_app_cancel, composer)) }
            } else {
                composer.skipToGroupEnd()
            }
            18 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                // Index 18 uses its own retry resource, separate from the one shared by indices 8,
                // 10, 11 and 15.
                composer.compose { Text(AppHelpers.getStringRes(R.string.bipe_trust_lifecycle_retry_action, composer)) }
            } else {
                composer.skipToGroupEnd()
            }
            19 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(AppHelpers.getStringRes(R.string.bipe_app_save, composer)) }
            } else {
                composer.skipToGroupEnd()
            }
            20 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(AppHelpers.getStringRes(R.string.bipe_public_profile_photo_change, composer)) }
            } else {
                composer.skipToGroupEnd()
            }
            21 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(AppHelpers.getStringRes(R.string.bipe_app_close, composer)) }
            } else {
                composer.skipToGroupEnd()
            }
            22 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                // The close string is reused at indices 5, 12, 21, 22, 24 and 26, and the cancel
                // string at 3, 16, 17 and 25. Each is a separate branch, so one can be changed
                // without touching the rest.
                composer.compose { Text(AppHelpers.getStringRes(R.string.bipe_app_close, composer)) }
            } else {
                composer.skipToGroupEnd()
            }
            23 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(AppHelpers.getStringRes(R.string.bipe_action_unblock_person, composer)) }
            } else {
                composer.skipToGroupEnd()
            }
            24 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(AppHelpers.getStringRes(R.string.bipe_app_close, composer)) }
            } else {
                composer.skipToGroupEnd()
            }
            25 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(AppHelpers.getStringRes(R.string.bipe_app_cancel, composer)) }
            } else {
                composer.skipToGroupEnd()
            }
            26 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(AppHelpers.getStringRes(R.string.bipe_app_close, composer)) }
            } else {
                composer.skipToGroupEnd()
            }
            27 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                composer.compose { Text(AppHelpers.getStringRes(R.string.bipe_app_timeline_send, composer)) }
            } else {
                composer.skipToGroupEnd()
            }
            28 -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                // Index 28 is the highest index with a branch of its own. Adding an index above it
                // means adding a branch before the else, or that index falls into the else label.
                composer.compose { Text(AppHelpers.getStringRes(R.string.bipe_app_poll_add_option, composer)) }
            } else {
                composer.skipToGroupEnd()
            }
            else -> if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                // Any index not matched above, such as 29, 100 or -1, reaches this else branch and
                // shows the poll edit label, so no index value makes invoke throw here.
                composer.compose { Text(AppHelpers.getStringRes(R.string.bipe_poll_edit, composer)) }
            } else {
                // The else branch skips its group under the same bit test as the numbered
                // branches.
                composer.skipToGroupEnd()
            }
        }
    }
}
