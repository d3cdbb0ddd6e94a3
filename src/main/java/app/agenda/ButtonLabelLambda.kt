/*
 * Provides the composable content for buttons and list items as one reusable lambda object: the
 * constructor fixes an index, and each invocation turns that index into exactly one label. Most
 * indexes look up a string resource through the composer and pass it to ComposerCalls.text, with
 * every other argument left at null, zero or false. Two indexes instead call
 * CallColors.showNowHeader. Several labels repeat at different indexes: retry, save, cancel and
 * the header call. Callers must therefore pick the index that matches the place in the UI, not the
 * wording they want.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.agenda

import chat.bipe.app.R
import app.compose.ComposerCalls
import androidx.compose.runtime.Composer as r_2

/** Text content of the agenda and brand-marks buttons and list items, chosen by [index]. */
class ButtonLabelLambda(val index: Int) : Function3<Any, r_2, Int, Unit> {
    /**
     * Invocation follows the three-argument composable lambda shape, and scope is not read at all.
     * The changed bits decide whether anything is emitted. With changed = 16, (16 and 0x11) is 16,
     * so shouldExecute gets false and 0. With changed = 17, (17 and 0x11) is 17, which is not 16,
     * so it gets true and 1.
     */
    override fun invoke(scope: Any, compose: r_2, changed: Int) {
        // Emits the content only when the composer asks for it; otherwise the group is skipped.
        if (compose.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // Indexes 0 through 28 have their own branch. Any other value, including negative
            // numbers or anything from 29 up, falls to else and shows the brand-marks accept label
            // rather than failing. Adding a label therefore needs a new branch before else, or the
            // new index silently shows that text.
            when (index) {
                // This is the only label given as a literal glyph instead of a string resource, so
                // it stays the same in every locale. It also passes 6 where every other branch
                // passes 0 in that argument position.
                0 -> ComposerCalls.text("›", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, compose, 6, 0, 131070)
                // stringResource is read through the composer on every execution, so the text
                // follows the current resource configuration each time this group runs.
                1 -> ComposerCalls.text(ComposerCalls.stringResource(R.string.bipe_agenda_feed_get, compose), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, compose, 0, 0, 131070)
                2 -> ComposerCalls.text(ComposerCalls.stringResource(R.string.bipe_agenda_busy_add, compose), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, compose, 0, 0, 131070)
                3 -> ComposerCalls.text(ComposerCalls.stringResource(R.string.bipe_app_retry, compose), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, compose, 0, 0, 131070)
                4 -> ComposerCalls.text(ComposerCalls.stringResource(R.string.bipe_agenda_activate, compose), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, compose, 0, 0, 131070)
                5 -> ComposerCalls.text(ComposerCalls.stringResource(R.string.bipe_app_save, compose), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, compose, 0, 0, 131070)
                6 -> ComposerCalls.text(ComposerCalls.stringResource(R.string.bipe_agenda_accept, compose), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, compose, 0, 0, 131070)
                7 -> ComposerCalls.text(ComposerCalls.stringResource(R.string.bipe_agenda_decline, compose), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, compose, 0, 0, 131070)
                8 -> ComposerCalls.text(ComposerCalls.stringResource(R.string.bipe_agenda_reschedule, compose), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, compose, 0, 0, 131070)
                9 -> ComposerCalls.text(ComposerCalls.stringResource(R.string.bipe_agenda_mark_no_show, compose), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, compose, 0, 0, 131070)
                10 -> ComposerCalls.text(ComposerCalls.stringResource(R.string.bipe_app_person_message, compose), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, compose, 0, 0, 131070)
                // No text call is made here. showNowHeader receives 0 and the composer and emits
                // its own content, so this index's look depends entirely on that method.
                11 -> CallColors.showNowHeader(0, compose)
                12 -> ComposerCalls.text(ComposerCalls.stringResource(R.string.bipe_app_cancel, compose), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, compose, 0, 0, 131070)
                13 -> ComposerCalls.text(ComposerCalls.stringResource(R.string.bipe_agenda_today, compose), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, compose, 0, 0, 131070)
                14 -> ComposerCalls.text(ComposerCalls.stringResource(R.string.bipe_app_retry, compose), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, compose, 0, 0, 131070)
                // Same call as index 11, so these two indexes produce identical content.
                15 -> CallColors.showNowHeader(0, compose)
                16 -> ComposerCalls.text(ComposerCalls.stringResource(R.string.bipe_app_save, compose), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, compose, 0, 0, 131070)
                17 -> ComposerCalls.text(ComposerCalls.stringResource(R.string.bipe_app_cancel, compose), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, compose, 0, 0, 131070)
                18 -> ComposerCalls.text(ComposerCalls.stringResource(R.string.bipe_agenda_close_today_send, compose), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, compose, 0, 0, 131070)
                19 -> ComposerCalls.text(ComposerCalls.stringResource(R.string.bipe_app_cancel, compose), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, compose, 0, 0, 131070)
                20 -> ComposerCalls.text(ComposerCalls.stringResource(R.string.bipe_agenda_add_range, compose), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, compose, 0, 0, 131070)
                21 -> ComposerCalls.text(ComposerCalls.stringResource(R.string.bipe_app_edit, compose), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, compose, 0, 0, 131070)
                22 -> ComposerCalls.text(ComposerCalls.stringResource(R.string.bipe_agenda_add_person, compose), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, compose, 0, 0, 131070)
                23 -> ComposerCalls.text(ComposerCalls.stringResource(R.string.bipe_app_save, compose), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, compose, 0, 0, 131070)
                24 -> ComposerCalls.text(ComposerCalls.stringResource(R.string.bipe_app_cancel, compose), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, compose, 0, 0, 131070)
                25 -> ComposerCalls.text(ComposerCalls.stringResource(R.string.bipe_agenda_add_service, compose), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, compose, 0, 0, 131070)
                26 -> ComposerCalls.text(ComposerCalls.stringResource(R.string.bipe_app_save, compose), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, compose, 0, 0, 131070)
                27 -> ComposerCalls.text(ComposerCalls.stringResource(R.string.bipe_brand_marks_check, compose), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, compose, 0, 0, 131070)
                // Index 28 is the last explicit case; the next value and beyond reach the fallback
                // below.
                28 -> ComposerCalls.text(ComposerCalls.stringResource(R.string.bipe_brand_marks_make_code, compose), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, compose, 0, 0, 131070)
                else -> ComposerCalls.text(ComposerCalls.stringResource(R.string.bipe_brand_marks_accept, compose), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, compose, 0, 0, 131070)
            }
        } else {
            // When execution is declined, the composer jumps past this group and keeps the text
            // emitted on the previous pass. The composer's read position then stays consistent
            // even though no label call was made.
            compose.skipToGroupEnd()
        }
    }
}
