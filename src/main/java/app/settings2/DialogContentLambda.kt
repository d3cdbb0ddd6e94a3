/*
 * Renders settings content chosen by kind. Kind 0 styles the hosting dialog window and shows
 * BiometricLockSettings on a full-size background taken from the app colours. Any other kind shows
 * ThemedContainer.
 */
package app.settings2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider
import app.ui.LocalAppColors

class DialogContentLambda(
    private val kind: Int,
    private val theme: AppSettingsStore,
    private val edgeToEdge: Boolean
) {
    @Composable
    operator fun invoke() {
        if (kind == 0) {
            // The dialog's own window, when the content is hosted in a dialog
            val window = (LocalView.current.parent as? DialogWindowProvider)?.window
            // Keyed on window and edgeToEdge, so the styler is rebuilt only when either changes;
            // outside a dialog the window is null and is still passed on.
            val windowStyler = remember(window, edgeToEdge) { DialogWindowStyler(window, edgeToEdge, 0) }
            // SideEffect runs the styler after each successful composition, so the window styling
            // is applied again on every recomposition.
            SideEffect(windowStyler)
            Box(modifier = Modifier.fillMaxSize().background(LocalAppColors.current.background, RectangleShape)) {
                BiometricLockSettings(theme)
            }
        } else {
            ThemedContainer(theme, edgeToEdge)
        }
    }
}
