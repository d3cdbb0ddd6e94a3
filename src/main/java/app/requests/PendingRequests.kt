package app.requests

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat3.ChatRequestSummary
import app.ui.LocalAppColors
import chat.bipe.app.R
import kotlinx.coroutines.flow.MutableStateFlow

/** The chat requests waiting for an answer, and the account they belong to. */
data class PendingRequests(val accountId: String?, val items: List<ChatRequestSummary>)

/** The active account's waiting chat requests, which the chat list's header offers. */
object PendingRequestsStore {
    val state = MutableStateFlow(PendingRequests(null, emptyList()))
}

/** The waiting chat requests of [userId]: a tapped one goes to [onItemClick] (its room id). */
@Composable
fun PendingRequestsDialog(userId: String, onDismiss: () -> Unit, onItemClick: (Any?) -> Unit) {
    val colors = LocalAppColors.current
    val pending = PendingRequestsStore.state.collectAsState().value
    val items = if (pending.accountId == userId) pending.items else emptyList()
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.bipe_app_close)) } },
        title = { Text(pluralStringResource(R.plurals.bipe_chat_requests_row, items.size, items.size)) },
        text = {
            Column {
                for (request in items) {
                    Text(
                        request.title,
                        Modifier.fillMaxWidth().clickable { onDismiss(); onItemClick(request.roomId) }.padding(vertical = 10.dp),
                        color = colors.inkPrimary,
                    )
                }
            }
        },
    )
}
