/*
 * Draws one button's text label inside a Row, choosing the string resource from the index fixed at
 * construction: 0 to 4 each have their own label, and any other index falls back to the
 * save-sticker label.
 */
package app.media2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.LocalAppColors
import chat.bipe.app.R

// Button label, picked by index.
class ButtonLabelRenderer(private val index: Int) {
    @Composable
    operator fun RowScope.invoke() {
        when (index) {
            0 -> Text(stringResource(R.string.bipe_app_close))
            1 -> Text(stringResource(R.string.bipe_sticker_pack_add))
            // Only index 2 sets an explicit colour, the theme's accent ink; all other labels use
            // Text's default colour.
            2 -> Text(
                stringResource(R.string.bipe_stickers_pack_share),
                color = LocalAppColors.current.accentInk,
            )
            3 -> Text(stringResource(R.string.bipe_app_save))
            4 -> Text(stringResource(R.string.bipe_stickers_import_action))
            else -> Text(stringResource(R.string.bipe_action_save_sticker))
        }
    }
}
