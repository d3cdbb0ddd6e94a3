/*
 * Opens a separate timeline that holds only the room's pinned events and mirrors it into state.
 * Each batch of diffs from the listener goes through an unbounded channel, is applied to
 * state.items, and then the pin bar's list is rebuilt. run suspends for as long as the channel
 * stays open. If the room or the timeline cannot be obtained, it returns without touching state.
 */
package app.timeline

import app.media2.MediaEvent
import app.media2.mediaFromMsgLikeKind
import app.media2.VoiceEvent
import app.notifications.TimelineDiffListener
import app.appearance.ListDiffs
import app.appearance.ProfileNames
import kotlinx.coroutines.channels.Channel
import org.gallarel.rustcomponents.sdk.DateDividerMode
import org.gallarel.rustcomponents.sdk.EventOrTransactionId
import org.gallarel.rustcomponents.sdk.MsgLikeKind
import org.gallarel.rustcomponents.sdk.TimelineConfiguration
import org.gallarel.rustcomponents.sdk.TimelineDiff
import org.gallarel.rustcomponents.sdk.TimelineFilter
import org.gallarel.rustcomponents.sdk.TimelineFocus
import org.gallarel.rustcomponents.sdk.TimelineItemContent
import uniffi.matrix_sdk_ui.TimelineReadReceiptTracking

class PinnedTimelineLoader(
    private val state: RoomTimelineState,
) {

    // Dedicated pinned-events timeline; its items are turned into the pinned bar, newest first
    suspend fun run() {
        // A throwing or null lookup ends the run here, before any listener is registered.
        val room = runCatching { state.session.client.getRoom(state.roomId) }.getOrNull() ?: return
        val configuration = TimelineConfiguration(
            TimelineFocus.PinnedEvents,
            TimelineFilter.All,
            "pinned",
            DateDividerMode.DAILY,
            TimelineReadReceiptTracking.DISABLED,
            false,
        )
        val timeline = runCatching { room.timelineWithConfiguration(configuration) }.getOrNull() ?: return
        // The channel is unbounded, so the listener's sends never wait on this loop. Batches
        // simply queue until they are drained.
        val channel = Channel<List<TimelineDiff>>(Channel.UNLIMITED)
        val listener =
            TimelineDiffListener(channel)
        // The handle from addListener is stored in state and not held anywhere else here.
        state.taskHandle = timeline.addListener(listener)
        for (diffs in channel) {
            // The diffs within a batch are applied in order, since each one indexes into the list
            // as the previous diff left it.
            for (d in diffs) ListDiffs.applyUpdate(state.items, ListDiffs.fromTimelineDiff(d))
            // Render straight from the canonical items list — newest first
            val labels = state.labels
            // Rows are skipped if they are not events, carry only a transaction id rather than an
            // event id, or are not message-like.
            val list = state.items.asReversed().mapNotNull { item ->
                val ev = item.asEvent() ?: return@mapNotNull null
                val eid = (ev.eventOrTransactionId as? EventOrTransactionId.EventId)?.eventId
                    ?: return@mapNotNull null
                val like = ev.content as? TimelineItemContent.MsgLike ?: return@mapNotNull null
                // For media, a non-blank caption is used, or else the media kind label. Voice gets
                // a fixed label. Other messages use their body, and any other kind is dropped.
                val body = when (val media = mediaFromMsgLikeKind(like.content.kind)) {
                    is MediaEvent -> media.media.caption?.takeUnless { it.isBlank() }
                        ?: labels.kindLabel(media.media.kindLabelRes) as String
                    is VoiceEvent -> labels.voice
                    null -> (like.content.kind as? MsgLikeKind.Message)?.content?.body
                        ?: return@mapNotNull null
                }
                Pin(
                    eid,
                    if (ev.isOwn) labels.you else ProfileNames.displayNameFor(ev.senderProfile, ev.sender),
                    body.replace('\n', ' '),
                )
            }
            // The shown pin is kept while still in range and otherwise reset. For example,
            // shownIndex 3 with a new list of 2 becomes 0, and an empty list always gives 0.
            val current = state.timelineFlow.value
            state.timelineFlow.value = PinsState(
                list,
                if (current.shownIndex < list.size) current.shownIndex else 0,
            )
        }
    }
}
