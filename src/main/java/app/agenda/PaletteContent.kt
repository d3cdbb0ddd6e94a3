@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.agenda

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import app.compose.ComposerCalls
import app.dalbera.ui.BipeColors
import chat.bipe.app.R

/** A button's label in the palette's accent, in compiled form (kind 3: the quote's accept, CallControls). */
class PaletteContent(private val palette: BipeColors, private val kind: Int) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
            val label = ComposerCalls.stringResource(R.string.bipe_chat_bar_accept, composer)
            ComposerCalls.text(label, null, palette.accentInk.value.toLong(), 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
