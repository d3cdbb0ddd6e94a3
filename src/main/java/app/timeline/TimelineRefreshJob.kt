package app.timeline

import app.api.model.AccountApi
import app.api.model.BipeFeedRoom
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/** Loads the first page of the timeline. */
internal suspend fun TimelineViewModel.loadFirstPage() {
    loadPage(5)
}

/** Resolves the feed room; any failure other than cancellation clears it. */
internal suspend fun TimelineViewModel.resolveFeedRoom() {
    val room: BipeFeedRoom? = try {
        AccountApi.withFallback({ fetchFeedRoom() }, { cachedFeedRoom() })
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
    // Any failure sets feedRoomId to null rather than keeping a stale id.
    headerState.update { it.copy(feedRoomId = room?.id) }
}

/** Clears the transient message after two seconds. */
internal suspend fun TimelineViewModel.clearTransientMessageLater() {
    delay(2000L)
    uiState.update { it.copy(transientMessage = null) }
}

/** Handles timeline events until the caller is cancelled. */
internal suspend fun TimelineViewModel.collectTimelineEvents() {
    TimelineEvents.events.collect { handleEvent(it) }
}

/** Refreshes now and then every 15 minutes. */
internal suspend fun TimelineViewModel.refreshPeriodically() {
    while (true) {
        refresh()
        // 900_000 ms is 15 minutes. The loop ends only by cancellation or a throw from refresh.
        delay(900_000L)
    }
}
