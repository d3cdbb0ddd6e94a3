/*
 * Pages through a room's thread list service and publishes the loaded threads in a StateFlow that
 * starts empty with isLoading true. paginate appends a page, and reload resets the service and
 * pages again. dispose destroys the service, after which both calls return at once.
 */
package app.room2

import app.matrix.AccountSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.gallarel.rustcomponents.sdk.ThreadListService

internal class ThreadListPaginator(
    val roomId: String,
    val scope: CoroutineScope,
    val session: AccountSession,
) {
    /**
     * This is null when the room is missing or the lookup throws; then paginate and reload do
     * nothing and isLoading stays true.
     */
    var threadListService: ThreadListService? = runCatching { session.client.getRoom(roomId)?.threadListService() }.getOrNull()

    val stateFlow: MutableStateFlow<ThreadListState>
    val state: StateFlow<ThreadListState>
    var endReached: Boolean = false

    init {
        stateFlow = MutableStateFlow(
            ThreadListState(
                threads = emptyList(),
                isLoading = true
            )
        )
        state = stateFlow.asStateFlow()
    }

    suspend fun paginate() {
        val service = threadListService ?: return
        if (endReached || loading2) return
        loading2 = true
        val beforeCount = service.items().size
        val paginateResult = runCatching { service.paginate() }
        loading2 = false
        // A failed page leaves the state and endReached as they were, so a later call can try
        // again.
        if (paginateResult.isFailure) return
        val afterItems = service.items()
        // The end counts as reached when a page adds nothing, e.g. 40 items before and 40 after.
        endReached = afterItems.size == beforeCount
        val currentState = stateFlow.value
        stateFlow.value = currentState.copy(threads = afterItems, isLoading = false)
    }

    var loading2: Boolean = false

    /** The list read again from its first page: a thread opened from it may have new replies since. */
    suspend fun reload() {
        val service = threadListService ?: return
        if (loading2) return
        // A failing reset is ignored, and a page is still requested.
        runCatching { service.reset() }
        endReached = false
        paginate()
    }

    /** Frees the thread list service; the paginator is not used after this. */
    fun dispose() {
        threadListService?.destroy()
        threadListService = null
    }
}
