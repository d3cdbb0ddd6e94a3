/*
 * Holds one room's gallery timeline, its raw items and the published media state;
 * paginateBackwards asks the timeline for 50 older events per call.
 */
package app.media2

import app.matrix.AccountSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.gallarel.rustcomponents.sdk.TaskHandle
import org.gallarel.rustcomponents.sdk.Timeline
import org.gallarel.rustcomponents.sdk.TimelineItem

class RoomTimelineHolder(
    val roomId: String,
    @JvmField val scope: CoroutineScope,
    val session: AccountSession,
) {
    val items = ArrayList<TimelineItem>()
    var timeline: Timeline? = null
    var listenerHandle: TaskHandle? = null
    var paginating = false

    val state = MutableStateFlow(MediaState(items = emptyList(), isLoading = true, reachedStart = false))
    val stateFlow = state.asStateFlow()

    suspend fun paginateBackwards(): Boolean {
        val opened = timeline ?: return true
        // Returns true without loading when no timeline is open, the start is already reached, or
        // another load is in progress.
        if (state.value.reachedStart || paginating) return true
        paginating = true
        val done = runCatching { opened.paginateBackwards(50u) }.getOrNull()
        paginating = false
        // A failed load returns false and leaves reachedStart unchanged; on success, the Boolean
        // result is stored as reachedStart.
        done ?: return false
        state.value = state.value.copy(reachedStart = done)
        return true
    }
}
