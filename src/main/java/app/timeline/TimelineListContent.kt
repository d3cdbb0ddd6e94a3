/*
 * Builds the timeline's lazy-list content in order: an optional "newer" item, one row per message,
 * then a history footer that is always added. The state holders it receives are not read here;
 * they are passed straight through to the button, row and footer composables. One reply callback
 * is built once and shared by every row.
 */
package app.timeline

import android.view.View
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.appearance.ProfileRepository
import app.chat.ChatController
import app.media2.VoicePlayer
import app.people.UserRepository

/** List content of the timeline: the newer-page item (only when a newer page
 *  exists), one row per message and the history item at the end. */
internal fun LazyListScope.timelineItems(
    newerPage: NewerPage?,
    messages: List<TimelineMessage>,
    replyTarget: MutableState<TimelineMessage?>,
    controller: ChatController,
    cachedItems: List<TimelineMessage>,
    viewModel: TimelineViewModel,
    newerLoading: State<*>,
    view: View,
    highlightedId: MutableState<*>,
    profiles: ProfileRepository,
    onScrollToBottom: () -> Unit,
    menuTarget: MutableState<*>,
    isChannel: Boolean,
    voicePlayer: VoicePlayer,
    expandedIds: MutableState<*>,
    playingId: MutableState<*>,
    readMarker: State<*>,
    typingMembers: State<*>,
    users: UserRepository,
    historyLoading: State<*>,
    historyError: State<*>,
    hasMoreHistory: State<*>,
) {
    // Selecting a reply stores the message as the reply target, then asks the controller to focus
    // the composer.
    val onReply: (TimelineMessage) -> Unit = { message ->
        replyTarget.value = message
        controller.focusComposer()
    }
    if (newerPage != null) {
        item(key = "newer") {
            NewerPageButton(cachedItems, viewModel, newerLoading)
        }
    }
    // Rows are keyed by message id, so ids must be unique and must not equal the fixed keys
    // "newer" or "history".
    items(messages, key = { it.id }) { message ->
        TimelineMessageRow(
            message,
            viewModel,
            view,
            highlightedId,
            profiles,
            onScrollToBottom,
            menuTarget,
            isChannel,
            voicePlayer,
            expandedIds,
            controller,
            onReply,
            playingId,
            readMarker,
            typingMembers,
        )
    }
    // The footer takes the last position, after every message row.
    item(key = "history") {
        HistoryFooter(cachedItems, viewModel, users, historyLoading, historyError, hasMoreHistory)
    }
}
