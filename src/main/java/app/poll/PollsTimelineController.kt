/*
 * Holds one room's poll state and publishes it read-only through stateFlow. Constructing it
 * launches a TimelineCollector in the given scope, which fills in timeline, receivedItems and
 * taskHandle and rewrites _state. paginateBackwards then loads older events on that timeline, and
 * close cancels its listener.
 */
package app.poll

import app.matrix.AccountSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.TaskHandle
import org.gallarel.rustcomponents.sdk.Timeline
import org.gallarel.rustcomponents.sdk.TimelineItem

class PollsTimelineController(
    internal val roomId: String,
    internal val scope: CoroutineScope,
    internal val session: AccountSession,
) {
    /**
     * Starts with isLoading true, so progress shows until the collector fails or the pagination
     * loop finishes.
     */
    internal val _state = MutableStateFlow(
        PollsState(
            polls = emptyList(),
            isLoading = true,
            reachedStart = false,
        )
    )
    val stateFlow: StateFlow<PollsState> = _state.asStateFlow()

    internal var timeline: Timeline? = null
    internal val receivedItems = ArrayList<TimelineItem>()
    private var paginating = false
    internal var taskHandle: TaskHandle? = null

    init {
        // Collects the polls-only timeline for as long as the scope lives.
        scope.launch { TimelineCollector(this@PollsTimelineController).run(scope) }
    }

    // Stops the timeline listener.
    fun close() {
        taskHandle?.cancel()
    }

    suspend fun paginateBackwards(): Boolean {
        val tl = timeline ?: return true
        if (_state.value.reachedStart || paginating) return true

        paginating = true
        // Asks for up to 50 older events and stores the returned flag as reachedStart. Any thrown
        // error becomes null, which the check below turns into false so the caller's loop stops.
        val reachedStart = runCatching { tl.paginateBackwards(50u) }.getOrDefault(null)
        paginating = false
        if (reachedStart == null) return false

        _state.value = _state.value.copy(reachedStart = reachedStart)
        return true
    }
}
