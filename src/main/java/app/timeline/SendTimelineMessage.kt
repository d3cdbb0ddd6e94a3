package app.timeline

import android.content.Context
import app.matrix.AccountSession
import app.util.ComparatorUtils
import kotlinx.coroutines.flow.update
import org.gallarel.rustcomponents.sdk.DateDividerMode
import org.gallarel.rustcomponents.sdk.EventOrTransactionId
import org.gallarel.rustcomponents.sdk.Timeline
import org.gallarel.rustcomponents.sdk.TimelineConfiguration
import org.gallarel.rustcomponents.sdk.TimelineFilter
import org.gallarel.rustcomponents.sdk.TimelineFocus
import uniffi.matrix_sdk_ui.TimelineReadReceiptTracking

/**
 * Sends the queued [request] into its room (into its thread, and as a reply when asked), then
 * redacts the event the request was stored as. A send failure records the event id as failed;
 * a redaction failure is ignored.
 */
class SendTimelineMessage(
    private val context: Context,
    private val session: AccountSession,
    private val request: Draft,
    private val timeline: Timeline,
) {
    suspend operator fun invoke() {
        // This is the id of the stored draft event, not of the message being sent.
        val eventId = request.eventId
        val result =
            runCatching {
                // A missing room throws here, so it takes the same failure path as a failed send.
                val room = session.client.getRoom(roomId = request.roomId) ?: error("no room")
                // A thread draft goes to the thread's timeline, anything else to the room's timeline.
                val target =
                    request.threadRoot?.let { root ->
                        room.timelineWithConfiguration(
                            configuration = TimelineConfiguration(
                                focus = TimelineFocus.Thread(rootEventId = root),
                                filter = TimelineFilter.All,
                                internalIdPrefix = "draft",
                                dateDividerMode = DateDividerMode.DAILY,
                                trackReadReceipts = TimelineReadReceiptTracking.DISABLED,
                                reportUtds = false,
                            ),
                        )
                    } ?: room.timeline()
                val content = ComparatorUtils.buildMessageContent(request.body, emptyList())
                val replyTo = request.replyTo
                // A thread draft with replyTo is sent as a reply inside the thread timeline. The
                // timeline made for this send is closed after it.
                target.use {
                    if (replyTo != null) {
                        target.sendReply(msg = content, eventId = replyTo)
                    } else {
                        target.send(msg = content)
                    }
                }
            }
        // On failure the draft event is kept and marked failed, so a later retry still has it.
        if (result.isFailure) {
            DraftManager.stateFlow.update { it.copy(sendingEventId = null, failedEventId = eventId) }
            return
        }
        // Sent: the stored draft event is no longer needed.
        DraftManager.markNothingSentShown(context)
        // The redaction goes through the timeline passed in, not the send target; if it fails, the
        // draft event stays.
        runCatching {
            timeline.redactEvent(
                eventOrTransactionId = EventOrTransactionId.EventId(eventId = eventId),
                reason = null,
            )
        }
        // sendingEventId is cleared on both paths; failedEventId is not touched after a successful
        // send.
        DraftManager.stateFlow.update { it.copy(sendingEventId = null) }
    }
}
