/*
 * Replaces the caption of one timeline item's media with an edit whose fields are all null, and
 * turns any failure into a transient message-edit error on the view model.
 */
package app.timeline

import org.gallarel.rustcomponents.sdk.EditedContent
import org.gallarel.rustcomponents.sdk.EventTimelineItem
import org.gallarel.rustcomponents.sdk.Timeline

class EditEventJob(
    private val timeline: Timeline,
    private val item: EventTimelineItem,
    private val viewModel: RoomTimelineViewModel,
) {
    suspend fun run() {
        try {
            val eventOrTransactionId = item.eventOrTransactionId
            val caption =
                EditedContent.MediaCaption(
                    formattedCaption = null,
                    caption = null,
                    mentions = null,
                )
            // The item's event or transaction id is sent, so the edit can target a sent event or
            // one still pending locally.
            timeline.edit(eventOrTransactionId, caption)
        } catch (e: Throwable) {
            // Every Throwable lands here, and the notice is shown without detail.
            viewModel.showTransientError(
                RoomNotice.MESSAGE_EDIT_FAILED,
                null,
            )
        }
    }
}
