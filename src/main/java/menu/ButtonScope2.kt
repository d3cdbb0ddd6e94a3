package menu

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** A row that a chat adds to its menu (ChatScreenLambda mode 2's extra item): its [label] and [onClick]. */
class ButtonScope2(val label: String, val onClick: () -> Unit) {
    /** Draws the row; a tap closes the menu ([onDismiss]) and runs [onClick]. */
    @Composable
    fun menuItem(onDismiss: () -> Unit) {
        DropdownMenuItem({ Text(label) }, { onDismiss(); onClick() })
    }
}
