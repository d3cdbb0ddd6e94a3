package app.agenda

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.recovery.compose
import app.ui.ThemeColors

/**
 * A list's row drawn from the palette alone, by kind: 6, the claim page's loading row (settings2/UiLambda body 3),
 * a spinner in the accent's colour. (Its kinds 18 and 19, the search's rows, stay with the search in UiLambdaKinds.kt.)
 */
class ThemedItemLambda(private val colors: ThemeColors, @Suppress("unused") private val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = (composer as Composer).compose {
        Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = colors.accentFill)
        }
    }
}
