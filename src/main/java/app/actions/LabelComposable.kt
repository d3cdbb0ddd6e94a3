package app.actions

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import app.recovery.compose
import app.ui.AppColors

class LabelComposable(val str: String, val colors: AppColors, val str2: String, val type: Int) :
    ((Composer, Int) -> Unit, Composer, Int) -> Unit {

    override operator fun invoke(inner: (Composer, Int) -> Unit, composer: Composer, changed: Int) = composer.compose {
        // One layout node holding the placeholder and the inner field
        Box {
            // The hint str2 shows only while str is empty, in the hint colour (the theme's secondary
            // ink, as TextLabelLambda's placeholder).
            if (this@LabelComposable.str.length == 0) {
                Text(str2, color = colors.inkSecondary, style = MaterialTheme.typography.bodyLarge)
            }
            inner(currentComposer, 0)
        }
    }
}
