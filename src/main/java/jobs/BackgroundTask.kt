package jobs

import app.chat3.SearchController
import app.chat3.applyEntriesUpdate
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import org.gallarel.rustcomponents.sdk.RoomListEntriesUpdate

/**
 * The search's results collector (kind 17): each batch of the search service's updates, as
 * [controller]'s listener queued them in [channel], is applied to its pending results, which then
 * become its results.
 */
class BackgroundTask(
    private val channel: Channel<List<Any?>>,
    private val controller: SearchController,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (batch in channel) {
            for (update in batch) controller.pendingResults.applyEntriesUpdate(update as RoomListEntriesUpdate)
            controller.resultsFlow.value = controller.pendingResults.toList()
        }
    }
}
