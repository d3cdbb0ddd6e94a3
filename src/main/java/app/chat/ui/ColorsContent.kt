package app.chat.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import app.dalbera.ui.BipeColors
import app.recovery.compose
import chat.bipe.app.R

/** A button's label in the page's colours: kind 13 is the close of the account deletion's page. */
class ColorsContent(private val colors: BipeColors, private val kind: Int) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) = composer.compose {
        Text(stringResource(R.string.bipe_app_close), color = colors.inkPrimary)
    }
}
