package app.timeline

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/** With a pending scroll target: hide the loading veil, scroll to the
 *  target row (animated or not), then clear the target. */
fun ReplyScrollContinuation(
    events: List<TimelineRow>,
    animate: Boolean,
    scroller: LazyListState,
    viewModel: RoomTimelineViewModel,
    interactionsState: MutableState<TimelineInteractions>,
    loadingFlag: MutableState<Boolean>,
    headerCount: Int,
): suspend CoroutineScope.() -> Unit = scroll@{
    // With no pending target this returns before touching the veil or the UI state.
    val id = interactionsState.value.scrollTarget ?: return@scroll
    // Lift the veil as soon as there is a target; the scroll
    // below runs underneath, unseen.
    loadingFlag.value = false
    // Offset past header rows: event 2 with headerCount 1 is list row 3; a missing id stays -1.
    val index = events.indexOfFirst { it.id == id }
        .let { if (it >= 0) it + headerCount else it }
    if (index >= 0) {
        if (animate) {
            scroller.animateScrollToItem(index)
        } else {
            scroller.scrollToItem(index)
        }
    }
    // Clear the scroll target now that the scroll has landed.
    viewModel.timelineUiState.update {
        // Runs even when the id was missing and nothing scrolled.
        it.copy(scrollTarget = null)
    }
}
