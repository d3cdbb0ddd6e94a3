/*
 * Builds a room timeline limited to poll-start events and turns its changes into the controller's
 * poll list. run stores the timeline and the listener handle on the controller and starts
 * PollsPaginationLoop in the same scope. It then consumes diff batches for as long as the channel
 * stays open. Each batch is applied to receivedItems, and the whole list is remapped to PollData
 * and written to _state.
 */
package app.poll

import app.appearance.ListDiffs
import app.notifications.TimelineDiffListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.DateDividerMode
import org.gallarel.rustcomponents.sdk.EventOrTransactionId
import org.gallarel.rustcomponents.sdk.FilterTimelineEventType
import org.gallarel.rustcomponents.sdk.MsgLikeKind
import org.gallarel.rustcomponents.sdk.TimelineConfiguration
import org.gallarel.rustcomponents.sdk.TimelineDiff
import org.gallarel.rustcomponents.sdk.TimelineEventFilter
import org.gallarel.rustcomponents.sdk.TimelineFilter
import org.gallarel.rustcomponents.sdk.TimelineFocus
import org.gallarel.rustcomponents.sdk.TimelineItemContent
import uniffi.matrix_sdk_ui.TimelineReadReceiptTracking
import uniffi.ruma_events.MessageLikeEventType

class TimelineCollector(
    private val controller: PollsTimelineController,
) {
    suspend fun run(scope: CoroutineScope) {
        // Create filtered polls-only timeline
        val room = runCatching { controller.session.client.getRoom(controller.roomId) }.getOrNull()
        val filter = TimelineEventFilter.includeEventTypes(
            listOf(FilterTimelineEventType.MessageLike(MessageLikeEventType.PollStart))
        )
        val configuration = TimelineConfiguration(
            TimelineFocus.Live(false),
            TimelineFilter.EventFilter(filter),
            "polls",
            DateDividerMode.DAILY,
            TimelineReadReceiptTracking.DISABLED,
            false,
        )
        // If the room lookup or timeline creation fails, loading is marked finished and run
        // returns before pagination starts, so polls stay empty.
        val timeline = room?.let { runCatching { it.timelineWithConfiguration(configuration) }.getOrNull() } ?: run {
            controller._state.value = controller._state.value.copy(isLoading = false)
            return
        }
        // Set before the pagination loop is launched, because paginateBackwards does nothing while
        // timeline is null.
        controller.timeline = timeline

        // Listen for timeline diffs (collection-only loop)
        val outputChannel = Channel<List<TimelineDiff>>(Channel.UNLIMITED)
        val taskHandle = timeline.addListener(TimelineDiffListener(outputChannel))
        // Kept on the controller so close can cancel the listener.
        controller.taskHandle = taskHandle

        // Start pagination (separate loop)
        scope.launch { PollsPaginationLoop(controller).loop() }
        for (diffs in outputChannel) {
            for (diff in diffs) {
                // Diffs are applied in order, because each one refers to positions in the list as
                // the previous diff left it.
                ListDiffs.applyUpdate(controller.receivedItems, ListDiffs.fromTimelineDiff(diff))
            }

            // Map to poll data (all items are PollStart due to filter)
            val pollDataList = controller.receivedItems.asReversed().mapNotNull { timelineItem ->
                timelineItem.asEvent()?.let { event ->
                    val eventId = (event.eventOrTransactionId as? EventOrTransactionId.EventId)
                        ?.eventId ?: return@mapNotNull null
                    val content = event.content
                    if (content is TimelineItemContent.MsgLike) {
                        val kind = content.content.kind
                        if (kind is MsgLikeKind.Poll) {
                            return@mapNotNull PollDataFactory.createPollData(eventId, kind, event.isOwn, controller.session.userId)
                        }
                    }
                    null
                }
            }
            // The list is rebuilt from every received item after each batch, in reverse order of
            // receivedItems. Items without an event ID, or whose content is not a poll, are
            // dropped.
            controller._state.value = controller._state.value.copy(polls = pollDataList)
        }
    }
}
