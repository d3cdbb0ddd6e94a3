/*
 * Draws placeholder text beneath a field's content. Kind 0 shows the given text while the state
 * string is empty. Any other kind puts an @ sign before the field and shows the text while the
 * state's input is empty. content is drawn after the placeholder inside the same Box, so it is
 * layered over it.
 */
package app.actions

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import app.recovery.compose
import app.theme.AppColors

class TextLabelLambda(
    val item: AppColors,
    val text: String,
    val state: State<*>,
    val kind: Int
) : ((Composer, Int) -> Unit, Composer, Int) -> Unit {
    override fun invoke(
        content: (Composer, Int) -> Unit,
        comp: Composer,
        changed: Int,
    ) = comp.compose {
        if (kind == 0) {
            Box {
                // The placeholder is drawn only while the state string is empty.
                if ((state.value as String).length == 0) {
                    Text(text, color = item.inkSecondary, style = MaterialTheme.typography.bodyLarge)
                }
                content(currentComposer, 0)
            }
        } else {
            Row {
                Text("@", color = item.inkSecondary)
                Box {
                    // Here the empty test reads input from a settings State object, so any other
                    // state value throws ClassCastException.
                    if ((state.value as app.feature.settings.State).input.length == 0) {
                        Text(text, color = item.inkSecondary)
                    }
                    content(currentComposer, 0)
                }
            }
        }
    }
}
