package app.recovery

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

/** The recovery flow; back steps back within it, and at its first step leaves it through [onDismiss]. */
@Composable
fun RecoveryScreen(model: RecoveryViewModel, onDismiss: () -> Unit) {
    BackHandler {
        if (!model.goBack()) onDismiss()
    }
    model.Content(onDismiss)
}
