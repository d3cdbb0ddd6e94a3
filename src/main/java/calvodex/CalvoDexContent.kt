package calvodex

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalContext
import chat.bipe.app.calvodex.CalvoDexActivity

/**
 * CalvoDexActivity's content: the first commit's compiled content (CalvoDexContentLambda kind 0:
 * the app's theme over the toast host over the Pix check's screen, ComposableBlock kind 1), which
 * reads the activity's view model and closes the activity itself (CalvoDexFinishLambda).
 */
@Composable
@Suppress("UNUSED_PARAMETER")
fun CalvoDexContent(viewModel: CalvoDexViewModel, onClose: () -> Unit) {
    CalvoDexContentLambda(LocalContext.current as CalvoDexActivity, 0).invoke(currentComposer, 0)
}
