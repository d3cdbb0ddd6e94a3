/*
 * Builds the rows of a thread list inside a lazy list. Each row shows the root message's sender, a
 * preview of its body and a reply count. Tapping a row writes the root event ID into openThreadId.
 * Reaching the last row asks the paginator for more threads. The caller supplies both the threads
 * to draw and the live state that decides when to page.
 */
package app.agenda

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.profiles.senderDisplayName
import app.room2.ThreadListPaginator
import app.room2.ThreadListState
import app.ui.AppColors
import chat.bipe.app.R
import org.gallarel.rustcomponents.sdk.MsgLikeKind
import org.gallarel.rustcomponents.sdk.ThreadListItem
import org.gallarel.rustcomponents.sdk.TimelineItemContent
import java.text.NumberFormat

/** Thread list rows: sender, a two-line preview of the root message and the reply count. */
internal fun LazyListScope.threadListItems(
    threads: List<ThreadListItem>,
    paginator: ThreadListPaginator,
    threadState: State<ThreadListState>,
    openThreadId: MutableState<String?>,
    colors: AppColors,
) {
    // Paging follows the live thread state, keyed on the root event ID of the last row.
    itemsIndexed(threads) { index, item ->
        if (index == threadState.value.threads.lastIndex) {
            // Because the effect is keyed on the row's root event ID, paginate runs once for each
            // new last row. It runs again only after a page adds a different last row. An empty
            // list draws no rows, so it never pages.
            LaunchedEffect(item.rootEvent.eventId) { paginator.paginate() }
        }
        // mergeDescendants makes screen readers announce the sender, preview and count as one
        // element.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { openThreadId.value = item.rootEvent.eventId }
                .semantics(mergeDescendants = true) {}
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // The name comes from senderDisplayName, given the sender's profile and the raw sender
            // ID.
            Text(
                senderDisplayName(item.rootEvent.senderProfile, item.rootEvent.sender),
                color = colors.textMuted,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelMedium,
            )
            // Only plain messages have a body to preview.
            val body = ((item.rootEvent.content as? TimelineItemContent.MsgLike)?.content?.kind as? MsgLikeKind.Message)
                ?.content?.body
            // A root event that is not a plain message gives a null body. That row then shows only
            // the sender and the reply count.
            if (body != null) {
                Text(body, color = colors.text, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
            // The count is passed as an Int to pick the plural form. It is formatted as a Long
            // with the locale's grouping, so 1200 reads "1,200" in English.
            Text(
                pluralStringResource(
                    R.plurals.bipe_thread_replies, item.numReplies.toInt(),
                    NumberFormat.getIntegerInstance().format(item.numReplies.toLong()),
                ),
                color = colors.textMuted,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}

/**
 * The muted colour maps to the palette's secondary ink and the body colour to its primary ink.
 */
internal val AppColors.textMuted get() = inkSecondary
internal val AppColors.text get() = inkPrimary
