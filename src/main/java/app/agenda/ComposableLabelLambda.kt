/*
 * Renders one text label in Compose, picking its color, layout and wording from an integer kind.
 * An instance holds a palette, the text and the kind, and is invoked as a composable. The scope
 * argument is never read. Kinds 3 and 4 place the text into localized string resources. Any kind
 * outside 0 to 4 falls back to accent-ink text.
 */
package app.agenda

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dalbera.ui.BipeColors
import chat.bipe.app.R

/**
 * All three values are fixed at construction, so a given instance always draws the same branch.
 */
class ComposableLabelLambda(
    private val palette: BipeColors,
    private val text: String,
    private val kind: Int,
) {
    /**
     * Takes the text first and only reorders the arguments into the primary constructor.
     */
    constructor(text: String, palette: BipeColors, kind: Int) : this(palette, text, kind)

    // `scope` : portée de contenu de l'appelant (bouton, élément de liste ou de grille).
    @Composable
    operator fun invoke(scope: Any) {
        // Every branch emits exactly one Text; only kind 2 wraps it in a container.
        when (kind) {
            0 -> Text(text = text, color = palette.trustDangerInk)
            1 -> Text(
                text = text,
                color = palette.inkPrimary,
                modifier = Modifier.fillMaxWidth(),
            )
            // The background is applied before the padding, so the surfaceBase fill spans the full
            // width including the 16dp side margins.
            2 -> Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(palette.surfaceBase, RectangleShape)
                        .padding(horizontal = 16.dp),
            ) { Text(text = text, color = palette.accentFill) }
            // The text fills the argument of a "handle not found" message.
            3 ->
                Text(
                    text = stringResource(R.string.bipe_start_chat_handle_not_found, text),
                    color = palette.inkSecondary,
                    style = MaterialTheme.typography.bodySmall,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                )
            // A text of "alice" reaches the string resource as "@alice".
            4 ->
                Text(
                    text = stringResource(R.string.bipe_sticker_pack_by, "@$text"),
                    color = palette.inkSecondary,
                    style = MaterialTheme.typography.bodyMedium,
                )
            else -> Text(text = text, color = palette.accentInk)
        }
    }

}
