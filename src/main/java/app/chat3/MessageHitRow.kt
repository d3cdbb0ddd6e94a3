package app.chat3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.LocalAppColors

/** A message hit's id: its event's. */
val MessageHit.id: String get() = eventId

/** A message that a search found: its chat (when [showChat]), its sender and its text; a tap opens it. */
@Composable
fun MessageHitRow(hit: MessageHit, showChat: Boolean = true, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp)) {
        if (showChat) Text(hit.chatName, color = colors.inkPrimary, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text("${hit.senderName}: ${hit.body}", color = colors.inkSecondary, maxLines = 2, overflow = TextOverflow.Ellipsis)
    }
}

/** The home search's next page of message hits. */
suspend fun ChatListViewModel.loadMore() = messages.loadMore()

/** Opens the message [hit] that the search for [query] found. */
fun ChatListViewModel.openHit(hit: MessageHit, query: String, onOpen: (MessageHit, String) -> Unit) = onOpen(hit, query)
