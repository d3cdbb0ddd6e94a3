package app.chat3

import chat.bipe.app.R
import h2.ga_2
import i1.i1_2
import app.compose.runtime.r_2
import app.input.c_2

/**
 * Provides translated labels for button components.
 */
class ButtonContent(
    val index: Int,
) : Function3<i1_2, r_2, Int, Unit> {
    /**
     * Draws one text label chosen by index. Every branch passes the same trailing arguments, so
     * only the string resource differs between indexes.
     */
    override fun invoke(
        scope: i1_2,
        composer: r_2,
        changed: Int,
    ) {
        // Skip recomposition when the composer reports nothing has changed.
        if (chat.bipe.app.R(changed and 1, (changed and 0x11) != 16)) {
            // Any index outside 0..28, negatives included, falls to the else branch and shows the
            // group photo emoji label, the same as index 23. A new index needs its own branch, or
            // it quietly gets that label.
            when (index) {
                // Some indexes share a string: 0 and 3 show accept, 1 and 4 decline, 2, 10, 11 and
                // 25 cancel, 14 and 18 continue, and 22 and 28 photo choose. Changing one branch
                // leaves its twin unchanged.
                0 -> ga_2.b(c_2.u0(R.string.bipe_app_request_accept, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                1 -> ga_2.b(c_2.u0(R.string.bipe_app_request_decline, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                2 -> ga_2.b(c_2.u0(R.string.bipe_app_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                // This repeats index 0's label, so changing the accept text for one screen means
                // changing both resource references.
                3 -> ga_2.b(c_2.u0(R.string.bipe_app_request_accept, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                4 -> ga_2.b(c_2.u0(R.string.bipe_app_request_decline, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                5 -> ga_2.b(c_2.u0(R.string.bipe_search_recent_clear, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                6 -> ga_2.b(c_2.u0(R.string.bipe_pin_change_title, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                7 -> ga_2.b(c_2.u0(R.string.bipe_action_nickname_confirm_yes, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                8 -> ga_2.b(c_2.u0(R.string.bipe_action_nickname_confirm_unsure, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                9 -> ga_2.b(c_2.u0(R.string.bipe_app_verify_notify_again, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                10 -> ga_2.b(c_2.u0(R.string.bipe_app_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                11 -> ga_2.b(c_2.u0(R.string.bipe_app_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                12 -> ga_2.b(c_2.u0(R.string.bipe_app_verify_match, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                13 -> ga_2.b(c_2.u0(R.string.bipe_app_verify_no_match, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                14 -> ga_2.b(c_2.u0(R.string.bipe_action_continue, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                15 -> ga_2.b(c_2.u0(R.string.bipe_app_link_approve_phone, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                16 -> ga_2.b(c_2.u0(R.string.bipe_app_share, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                17 -> ga_2.b(c_2.u0(R.string.bipe_app_recovery_key_saved_action, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                18 -> ga_2.b(c_2.u0(R.string.bipe_action_continue, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                19 -> ga_2.b(c_2.u0(R.string.bipe_app_retry, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                20 -> ga_2.b(c_2.u0(R.string.bipe_dm_delete_confirm, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                21 -> ga_2.b(c_2.u0(R.string.bipe_groups_empty_action, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                22 -> ga_2.b(c_2.u0(R.string.bipe_app_group_photo_choose, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                23 -> ga_2.b(c_2.u0(R.string.bipe_app_group_photo_emoji, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                24 -> ga_2.b(c_2.u0(R.string.bipe_app_group_description_placeholder, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                25 -> ga_2.b(c_2.u0(R.string.bipe_app_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                26 -> ga_2.b(c_2.u0(R.string.bipe_app_edit, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                27 -> ga_2.b(c_2.u0(R.string.bipe_app_save, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                28 -> ga_2.b(c_2.u0(R.string.bipe_app_group_photo_choose, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                else -> ga_2.b(c_2.u0(R.string.bipe_app_group_photo_emoji, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            }
        } else {
            // This branch runs when the check above fails, and no label is drawn in this pass.
            composer.U()
        }
    }
}
