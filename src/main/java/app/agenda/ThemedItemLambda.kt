package app.agenda

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.recovery.compose
import app.ui.ThemeColors
import chat.bipe.app.R

/**
 * A list's row drawn from the palette alone, by kind: 6, the claim page's loading row (settings2/UiLambda body 3),
 * and 18, the home search's "searching" row (UiLambda body 4, out), a spinner in the accent's colour; 19, that
 * search's "messages-header", the title over the messages found.
 */
class ThemedItemLambda(private val colors: ThemeColors, private val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = (composer as Composer).compose {
        if (kind == 19) {
            Text(
                stringResource(R.string.bipe_search_messages),
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                color = colors.inkSecondary,
                style = MaterialTheme.typography.titleSmall,
            )
        } else {
            Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = colors.accentFill)
            }
        }
    }
}
