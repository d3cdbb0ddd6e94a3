/*
 * Opens a room's timeline for a view model and then applies timeline diffs to it until the diff
 * channel closes. Before listening, `invoke` resolves the room, an optional greeting scroll target
 * and the composer draft, and builds a `TimelineConfiguration` whose focus depends on
 * `threadFocus` and `threadId`. It stores the room, timeline and listener handle on the view model
 * and launches helper loops, some in the passed scope and some in the view model's own scope. Each
 * diff batch is applied to `timelineItems` and the rows are rebuilt. After that, a one-time scroll
 * to the focused day is tried, forward pagination is started if it is not running, and two custom
 * state event types are recounted.
 */
package app.timeline

import app.notifications.TimelineDiffListener
import app.appearance.applyUpdate
import app.appearance.fromTimelineDiff
import app.appearance.Greeting
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.DateDividerMode
import org.gallarel.rustcomponents.sdk.OtherState
import org.gallarel.rustcomponents.sdk.TimelineConfiguration
import org.gallarel.rustcomponents.sdk.TimelineDiff
import org.gallarel.rustcomponents.sdk.TimelineFilter
import org.gallarel.rustcomponents.sdk.TimelineFocus
import org.gallarel.rustcomponents.sdk.TimelineItemContent
import uniffi.matrix_sdk_ui.TimelineEventFocusThreadMode
import uniffi.matrix_sdk_ui.TimelineReadReceiptTracking

class TimelineLoadCoroutine(
    private val viewModel: RoomTimelineViewModel,
) {

  @Suppress("LoopWithTooManyJumpStatements")
  suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
    val session = viewModel.session
    val roomId = viewModel.roomId
    val threadId = viewModel.threadId
    val threadFocus = viewModel.threadFocus
    // If `getRoom` throws or returns null, `invoke` returns without touching the view model.
    val room = runCatching { session.client.getRoom(roomId) }.getOrNull() ?: return
    viewModel.room = room
    viewModel.composerTextState.value = viewModel.fallbackName
    // A stored greeting only applies when it targets this DM room.
    val greetingObj =
        viewModel.prefs.run {
              // Both keys are built from `primary`. A greeting needs a user id, but its handle may
              // be null.
              val userId = secondary.getString("greeting.$primary", null)
              val handle = secondary.getString("greeting.handle.$primary", null)
              if (userId != null) Greeting(userId, handle) else null
            }
            ?.takeIf { pendingGreeting ->
              val dmRoom = runCatching { session.client.getDmRoom(pendingGreeting.userId) }.getOrNull()
              // If `getDmRoom` throws or finds no room, the id is null, so it never equals
              // `roomId` and the greeting is dropped.
              dmRoom?.id() == roomId
            }
    if (greetingObj != null) {
      viewModel.scrollTargetState.value = greetingObj
    }
    // This is true only when `roomInfo` succeeds and reports `isDm` false. A failure gives false,
    // so threaded events stay visible.
    val isNotDm = runCatching { room.roomInfo().isDm }.getOrNull() == false
    val focus =
        when {
          // `threadFocus` wins over `threadId`. Event focus loads 40 context events around the
          // focused event.
          threadFocus != null ->
              TimelineFocus.Event(
                  eventId = threadFocus.eventId,
                  numContextEvents = 40u,
                  threadMode = TimelineEventFocusThreadMode.Automatic(hideThreadedEvents = isNotDm),
              )
          threadId != null -> TimelineFocus.Thread(rootEventId = threadId)
          else -> TimelineFocus.Live(hideThreadedEvents = isNotDm)
        }
    val timelineConfig =
        TimelineConfiguration(
            focus = focus,
            filter = TimelineFilter.All,
            internalIdPrefix = null,
            dateDividerMode = DateDividerMode.DAILY,
            trackReadReceipts = TimelineReadReceiptTracking.MESSAGE_LIKE_EVENTS,
            reportUtds = true,
        )
    // On failure the room is already stored on the view model, but no timeline is set and no
    // listeners start.
    val timeline =
        runCatching { room.timelineWithConfiguration(timelineConfig) }.getOrNull() ?: return
    viewModel.timeline = timeline
    RoomTimelineViewModel.loadRoomState(viewModel, room)
    scope.launch { viewModel.loadDirectReadReceipts() }
    viewModel.refreshRoomSetup()
    // No draft is loaded when focusing an event. `threadId` is null for the main timeline, so the
    // room-level draft is read.
    if (viewModel.composerTextState.value.isEmpty() && threadFocus == null) {
      val thread = threadId
      val draft = runCatching { room.loadComposerDraft(thread) }.getOrNull()?.plainText
      if (draft != null) viewModel.composerTextState.value = draft
    }
    // The identity refresh loop starts only if the view model is not loading at this moment.
    if (!viewModel.isLoadingState.value) {
      scope.launch { viewModel.startIdentityRefreshLoop(room) }
    }
    RoomTimelineViewModel.loadRoomMembers(viewModel, room)
    scope.launch { viewModel.startPredecessorRoomLoop() }
    // `CONFLATED` keeps just the newest typing list, so the names loop may skip intermediate
    // lists.
    val typingChannel = Channel<List<String>>(Channel.CONFLATED)
    viewModel.typingJob = room.subscribeToTypingNotifications(TypingListener(typingChannel))
    scope.launch { viewModel.startTypingNamesLoop(typingChannel) }
    // `UNLIMITED` keeps every batch in order. Diffs are incremental, so dropping one would corrupt
    // `timelineItems`.
    val timelineChannel = Channel<List<TimelineDiff>>(Channel.UNLIMITED)
    val timelineJob = timeline.addListener(TimelineDiffListener(timelineChannel))
    viewModel.timelineHandle = timelineJob
    // This runs in the view model's scope, not `scope`, so cancelling `scope` does not stop it.
    viewModel.scope.launch { viewModel.startTimelineUpdateLoop() }
    scope.launch { viewModel.loadTimeline(timeline) }

    // `invoke` stays suspended here until the channel closes or its coroutine is cancelled.
    for (batch in timelineChannel) {
      for (diff in batch) {
        viewModel.timelineItems.applyUpdate(diff.fromTimelineDiff())
      }
      // Rows are rebuilt once per batch, not once per diff.
      RoomTimelineViewModel.rebuildTimelineItems(viewModel)
      // `isFocused` makes the scroll fire once. If no row matches yet, the next batch tries again.
      if (threadFocus != null && !viewModel.isFocused) {
        val targetTs = threadFocus.sentAt
        // The target timestamp is truncated to local midnight, so any message from that day or
        // later can match.
        val targetDayStart =
            Instant.ofEpochMilli(targetTs.toLong())
                .atZone(ZoneId.systemDefault())
                .toLocalDate()
                .atStartOfDay(ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli()
        // First row whose day starts at or after the start of the focused day.
        val targetRow =
            viewModel.timelineRowsState.value.firstOrNull { row ->
              val sentAt = row.message?.sentAt ?: return@firstOrNull false
              // Days are taken in the system zone. With `targetTs` at 10:00 on day D, rows from
              // day D start at the same midnight as the target's day, so they match.
              val dayStart =
                  Instant.ofEpochMilli(sentAt.toLong())
                      .atZone(ZoneId.systemDefault())
                      .toLocalDate()
                      .atStartOfDay(ZoneId.systemDefault())
                      .toInstant()
                      .toEpochMilli()
              dayStart >= targetDayStart
            }
        if (targetRow != null) {
          viewModel.isFocused = true
          viewModel.timelineUiState.update { state -> state.copy(scrollTarget = targetRow.id) }
        }
      }
      // This flag is set on every batch.
      viewModel.isPaginating = true
      val predecessorJob = viewModel.predecessorRoomFlow
      // At most one forward pagination loop runs through this handle. A new one starts only after
      // the previous one has finished.
      if (predecessorJob == null || !predecessorJob.isActive) {
        viewModel.predecessorRoomFlow =
            viewModel.scope.launch {
              RoomTimelineViewModel.startForwardPaginationLoop(viewModel, room)
            }
      }
      // The count is rebuilt from all items on each batch.
      var activityCount = 0
      if (viewModel.timelineItems.isNotEmpty()) {
        for (timelineItem in viewModel.timelineItems) {
          // Items that are not SDK timeline items, are not events, or are not custom state events
          // end up with a null type and are not counted.
          val timelineEvent = (timelineItem as? org.gallarel.rustcomponents.sdk.TimelineItem)?.asEvent()
          val timelineContent = timelineEvent?.content
          val timelineState = timelineContent as? TimelineItemContent.State
          val timelineOther = timelineState?.content
          val timelineCustom = timelineOther as? OtherState.Custom
          val timelineEventType = timelineCustom?.eventType
          val isChatEvent = timelineEventType == "chat.bipe.assistant"
          val isPublicationEvent = timelineEventType == "chat.bipe.publication_only"
          if (isChatEvent || isPublicationEvent) activityCount++
        }
      }
      // `refreshRoomSetup` runs only when the count changes. For example, going from 2 to 3
      // matching events triggers it, but a later batch that stays at 3 does not.
      if (activityCount != viewModel.pendingScrollIndex) {
        viewModel.pendingScrollIndex = activityCount
        viewModel.refreshRoomSetup()
      }
    }
  }

}
