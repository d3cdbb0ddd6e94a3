/*
 * Maps an integer kind to one piece of Compose content, so a single class can supply many button
 * labels and headers, each instance built with a different number. The invoke function ignores its
 * scope argument and branches only on kind: it looks up a string resource and passes it to Text or
 * SectionHeader.
 */
package app.agenda

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.room2.SectionHeader
import chat.bipe.app.R

/**
 * Implements a composable function type with one argument, so an instance can fill any slot that
 * expects such a lambda.
 */
class BookingActionContent(
    // Selects which label this content shows.
    @JvmField val kind: Int,
) : @Composable (Any) -> Unit {
    @Composable
    override fun invoke(scope: Any) {
        // Several kinds share a label: 2, 13 and 21 all show the cancel string, 3 and 6 the answer
        // string, and 15 and 23 the close string. Any value outside 0 to 28, negatives included,
        // falls through to the else branch.
        when (kind) {
            0 -> Text(stringResource(R.string.bipe_quote_accept_booking))
            1 -> Text(stringResource(R.string.bipe_quote_accept_order))
            2 -> Text(stringResource(R.string.bipe_app_cancel))
            3 -> Text(stringResource(R.string.bipe_quote_answer))
            4 -> Text(stringResource(R.string.bipe_quote_for_no_app))
            5 -> SectionHeader(stringResource(R.string.bipe_quote_requests_title))
            6 -> Text(stringResource(R.string.bipe_quote_answer))
            7 -> Text(stringResource(R.string.bipe_app_person_message))
            8 -> SectionHeader(stringResource(R.string.bipe_quotes_title))
            9 -> Text(stringResource(R.string.bipe_quote_share_link))
            10 -> Text(stringResource(R.string.bipe_quote_revoke_link))
            11 -> Text(stringResource(R.string.bipe_chat_take))
            12 -> Text(stringResource(R.string.bipe_chat_notes))
            13 -> Text(stringResource(R.string.bipe_app_cancel))
            // Only kind 14 sets a font weight; every other Text keeps its default.
            14 -> Text(stringResource(R.string.bipe_chat_taken_reply), fontWeight = FontWeight.SemiBold)
            15 -> Text(stringResource(R.string.bipe_app_close))
            16 -> Text(stringResource(R.string.bipe_work_suggest_dismiss))
            17 -> Text(stringResource(R.string.bipe_work_tool_publish))
            18 -> Text(stringResource(R.string.bipe_work_tool_turn_off))
            19 -> Text(stringResource(R.string.bipe_work_tool_turn_on))
            20 -> Text(stringResource(R.string.bipe_work_tool_open_catalog))
            21 -> Text(stringResource(R.string.bipe_app_cancel))
            22 -> Text(stringResource(R.string.bipe_work_today_answer))
            23 -> Text(stringResource(R.string.bipe_app_close))
            24 -> Text(stringResource(R.string.bipe_work_step_second_seat_skip))
            25 -> Text(stringResource(R.string.bipe_work_sector_skip))
            26 -> Text(stringResource(R.string.bipe_app_retry))
            27 -> Text(stringResource(R.string.bipe_claim_reserved_request))
            28 -> Text(stringResource(R.string.bipe_claim_copy))
            else -> Text(stringResource(R.string.bipe_claim_copy_text))
        }
    }
}
