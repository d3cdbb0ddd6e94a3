/*
 * Holds two unrelated composables that share one name. One wraps content in a centered Box and
 * reports the Box's layout through a callback that writes to the given state. The other shows an
 * item's duration and price as one line of secondary text.
 */
package app.agenda

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import app.api.model.BipeCatalogItem
import app.dalbera.ui.BipeColors

@Composable
fun SubtitleContent(modifier: Modifier, state: MutableState<Any?>, content: @Composable () -> Unit) {
    // remember keeps a single callback across recompositions, so the modifier does not receive a
    // new instance on each pass.
    val callback = remember { StateSetterCallback(state, 29) }
    Box(
        modifier = modifier.onGloballyPositioned(callback),
        contentAlignment = Alignment.Center,
        propagateMinConstraints = true
    ) {
        content()
    }
}

@Composable
fun SubtitleContent(item: BipeCatalogItem, context: Context, colors: BipeColors) {
    val durationMinutes = item.durationMinutes
    Text(
        text = listOfNotNull(
            durationMinutes?.let { FormatUtils.formatDuration(context, it.toInt()) },
            FormatUtils.formatPrice(context, item.price)
        ).joinToString(" \u00B7 "),
        color = colors.inkSecondary
    )
}
