@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.agenda

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import app.compose.ComposerCalls
import app.dalbera.ui.BipeColors
import chat.bipe.app.R

/** A button's label in compiled form: kind 0, an order's cancel in the palette's danger ink (RoomHeaderActions); 3, a quote's accept in its accent (CallControls). */
class PaletteContent(private val palette: BipeColors, private val kind: Int) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
            val label = ComposerCalls.stringResource(if (kind == 0) R.string.bipe_order_cancel else R.string.bipe_chat_bar_accept, composer)
            ComposerCalls.text(label, null, (if (kind == 0) palette.trustDangerInk else palette.accentInk).value.toLong(), 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
