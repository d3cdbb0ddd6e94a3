package calvodex

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import app.ui.AppTheme

/**
 * The Pix check's screen in the app's theme. Back cancels a running check, retry checks the same
 * sources again, and sending a result to a chat hands it to MainActivity's Pix preview and closes.
 */
@Composable
fun CalvoDexContent(viewModel: CalvoDexViewModel, onClose: () -> Unit) {
    val context = LocalContext.current
    val state by viewModel.readOnlyState.collectAsState()
    val canSendToChat = context.getSharedPreferences("bipe_pix_check", 0).getBoolean("account_available", false)
    AppTheme {
        showReceiveScreen(state, viewModel::cancel, onClose, { viewModel.startCheck(viewModel.version) }, canSendToChat) { item ->
            openPixPreview(context, (viewModel.items.getOrNull(item.sourceIndex) as? ImageSource)?.file, item.input)
            onClose()
        }
    }
}
