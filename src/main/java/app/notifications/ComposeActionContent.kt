/*
 * Draws one of a fixed set of small Compose pieces, chosen by caseId. Icon cases draw a drawable
 * with an optional string resource as its description and a palette color. Text cases draw a
 * string resource, and two cases build a spinner-plus-text row. The instance acts as a composable
 * lambda: it takes the composer and change flags. Case 15 builds a second instance with caseId 16
 * as the content of a Surface, so those two cases must stay in step.
 */
package app.notifications

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.recovery.compose
import app.theme.AppColors
import chat.bipe.app.R

/**
 * caseId is fixed at construction. Any value outside 0 to 28, negatives included, takes the else
 * branch and draws the agenda cancel-confirm text. palette is only read for colors.
 */
class ComposeActionContent(@JvmField val palette: AppColors, @JvmField val caseId: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int): Unit = composer.compose {
        // modifier is the common base that the sized cases extend with a size, and that case 16
        // pads.
        val modifier = Modifier
        // Several cases repeat exactly: 0, 2, 18 and 21 draw the same back caret, and 10 and 11
        // draw the same 18 dp check. Editing one of them leaves its twins unchanged.
        when (caseId) {
            0 -> icon(R.drawable.phosphor_caret_left, R.string.bipe_a11y_back, null, palette.glyphPrimary)
            1 -> icon(R.drawable.phosphor_x, R.string.bipe_app_close, null, palette.inkPrimary)
            2 -> icon(R.drawable.phosphor_caret_left, R.string.bipe_a11y_back, null, palette.glyphPrimary)
            3 -> icon(R.drawable.phosphor_link, null, modifier.size(16.dp), palette.inkSecondary)
            4 -> Text(stringResource(R.string.bipe_person_number), color = palette.inkSecondary)
            // Passes the literal "@" instead of a string resource.
            5 -> Text("@", color = palette.inkSecondary)
            6 -> icon(R.drawable.phosphor_check, null, modifier.size(20.dp), palette.accentInk)
            7 -> icon(R.drawable.phosphor_x, R.string.bipe_app_poll_remove_option, modifier.size(18.dp), palette.glyphSecondary)
            // Takes the theme's bodyMedium text style.
            8 -> Text(stringResource(R.string.bipe_team_join_row_body), color = palette.inkSecondary, style = MaterialTheme.typography.bodyMedium)
            9 -> icon(R.drawable.phosphor_caret_left, R.string.bipe_app_cancel, null, palette.glyphPrimary)
            10 -> icon(R.drawable.phosphor_check, null, modifier.size(18.dp), palette.accentInk)
            11 -> icon(R.drawable.phosphor_check, null, modifier.size(18.dp), palette.accentInk)
            12 -> icon(R.drawable.phosphor_dots_three, R.string.bipe_linked_devices_sign_out, null, palette.glyphPrimary)
            13 -> Text(stringResource(R.string.bipe_linked_devices_sign_out), color = palette.trustDangerInk)
            // Row of a 24 dp spinner and the loading text, spaced by 12 dp. The text takes no
            // palette color, unlike every other text case.
            14 -> Row(modifier, horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                CircularProgressIndicator(modifier.size(24.dp), color = palette.accentFill)
                Text(stringResource(R.string.bipe_app_linked_devices_sign_out_loading))
            }
            // The content is a new ComposeActionContent with caseId 16: its padded spinner row is
            // drawn inside a surfaceRaised container tagged "data-export", in the theme's large
            // shape.
            15 -> Surface(modifier.testTag("data-export"), shape = MaterialTheme.shapes.large, color = palette.surfaceRaised) {
                ComposeActionContent(palette, 16)(currentComposer, 0)
            }
            16 -> {
                // result is used twice, as the padding around the row and as the spinner size, so
                // changing it moves both.
                val result = 24.dp
                Row(modifier.padding(result), horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    CircularProgressIndicator(modifier.size(result), color = palette.accentFill)
                    Text(stringResource(R.string.bipe_app_export_preparing), color = palette.inkPrimary)
                }
            }
            17 -> icon(R.drawable.phosphor_x, R.string.bipe_a11y_remove_screenshot, null, palette.glyphSecondary)
            18 -> icon(R.drawable.phosphor_caret_left, R.string.bipe_a11y_back, null, palette.glyphPrimary)
            19 -> icon(R.drawable.phosphor_caret_right, null, modifier.size(16.dp), palette.glyphSecondary)
            20 -> icon(R.drawable.phosphor_dots_three, R.string.bipe_chat_actions, null, palette.glyphPrimary)
            21 -> icon(R.drawable.phosphor_caret_left, R.string.bipe_a11y_back, null, palette.glyphPrimary)
            22 -> icon(R.drawable.phosphor_plus, R.string.bipe_app_composer_attach, modifier.size(22.dp), palette.glyphPrimary)
            23 -> icon(R.drawable.phosphor_microphone, R.string.bipe_app_composer_record, modifier.size(22.dp), palette.glyphPrimary)
            24 -> icon(R.drawable.phosphor_x, R.string.bipe_app_cancel, modifier.size(16.dp), palette.glyphSecondary)
            // The padding starts from a fresh Modifier: 24 dp start, 16 dp top, 12 dp end. The
            // style is the theme's titleMedium.
            25 -> Text(
                stringResource(R.string.bipe_jump_to_date_title),
                Modifier.padding(start = 24.dp, top = 16.dp, end = 12.dp),
                color = palette.inkPrimary,
                style = MaterialTheme.typography.titleMedium,
            )
            26 -> icon(R.drawable.phosphor_smiley, R.string.bipe_app_message_action_more_reactions, modifier.size(26.dp), palette.glyphSecondary)
            27 -> Text(stringResource(R.string.bipe_agenda_close_today_body), color = palette.inkSecondary)
            28 -> icon(R.drawable.phosphor_gear, R.string.bipe_agenda_settings_title, null, palette.glyphPrimary)
            // Catch-all for every caseId not listed above.
            else -> Text(stringResource(R.string.bipe_agenda_cancel_confirm_body), color = palette.inkSecondary)
        }
    }

    @Composable
    private fun icon(drawable: Int, description: Int?, modifier: Modifier?, tint: Color) {
        Icon(painterResource(drawable), description?.let { stringResource(it) }, modifier ?: Modifier, tint = tint)
    }
}
