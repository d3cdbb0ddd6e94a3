package app.media2

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.recovery.compose
import app.ui.LocalAppColors

/** Media captions in the compiled form that the hand-compiled screens call. */
object MediaViews {
    /** A caption: three lines while [expanded] is false, whole once a tap ([onToggle]) opens it. */
    fun TextBlock(text: String, expanded: Boolean, onToggle: () -> Unit, composer: Composer, changed: Int) {
        composer.compose {
            Text(
                text, Modifier.clickable(onClick = onToggle), color = LocalAppColors.current.inkPrimary,
                maxLines = if (expanded) Int.MAX_VALUE else 3, overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
