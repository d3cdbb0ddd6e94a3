package app.room2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.dalbera.ui.BipeColors
import chat.bipe.app.R
import org.gallarel.rustcomponents.sdk.MsgLikeKind
import org.gallarel.rustcomponents.sdk.ProfileDetails
import org.gallarel.rustcomponents.sdk.ThreadListItem
import org.gallarel.rustcomponents.sdk.TimelineItemContent

/**
 * The threads of a room: a title bar with back, then a spinner while the first page loads, the
 * empty text, or one row per thread (its root message's sender and text) that opens the thread.
 */
@Composable
internal fun ThreadList(
    state: ThreadListState,
    paginator: ThreadListPaginator,
    colors: BipeColors,
    onBack: () -> Unit,
    onOpenThread: (String) -> Unit,
) {
    LaunchedEffect(paginator) { paginator.paginate() }
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = colors.inkPrimary)
            }
            Text(stringResource(R.string.bipe_thread_list_title), color = colors.inkPrimary, style = MaterialTheme.typography.titleMedium)
        }
        val threads = state.threads.filterIsInstance<ThreadListItem>()
        if (threads.isEmpty()) {
            Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                // Without a thread list service nothing loads, so the empty text shows.
                if (state.isLoading && paginator.threadListService != null) {
                    CircularProgressIndicator(color = colors.accentFill)
                } else {
                    Text(stringResource(R.string.bipe_thread_list_empty), color = colors.inkSecondary)
                }
            }
        } else {
            LazyColumn(Modifier.fillMaxSize()) {
                items(threads, key = { it.rootEvent.eventId }) { thread ->
                    val root = thread.rootEvent
                    val body = ((root.content as? TimelineItemContent.MsgLike)?.content?.kind as? MsgLikeKind.Message)?.content?.body
                    Column(Modifier.fillMaxWidth().clickable { onOpenThread(root.eventId) }.padding(horizontal = 16.dp, vertical = 10.dp)) {
                        Text((root.senderProfile as? ProfileDetails.Ready)?.displayName ?: root.sender, color = colors.accentInk, style = MaterialTheme.typography.labelMedium)
                        Text(body.orEmpty(), color = colors.inkPrimary, maxLines = 2, overflow = TextOverflow.Ellipsis)
                    }
                }
            }
        }
    }
}
