/*
 * Sends one edit for a timeline event and clears the saving flag in the shared UI state however
 * the call ends. The job looks up the visible row by its id to choose between a caption edit and a
 * full text replacement. It then calls the timeline's edit with the event-or-transaction id. On
 * success it leaves edit mode; on failure it shows a transient error notice.
 */
package app.timeline

import kotlinx.coroutines.flow.update
import org.gallarel.rustcomponents.sdk.EditedContent
import org.gallarel.rustcomponents.sdk.EventTimelineItem
import org.gallarel.rustcomponents.sdk.MessageType
import org.gallarel.rustcomponents.sdk.TextMessageContent
import org.gallarel.rustcomponents.sdk.Timeline
import org.gallarel.rustcomponents.sdk.messageEventContentNew

/**
 * Edits [item] with [text]: media-backed items get a new `MediaCaption`,
 * all others a new text `RoomMessage`.
 */
internal class EditTimelineItemJob(
    private val controller: RoomTimelineViewModel,
    private val itemRef: MessageEdit,
    private val text: String,
    private val timeline: Timeline,
    private val item: EventTimelineItem,
) {
    suspend fun run() {
        val uiFlow = controller.timelineUiState
        runCatching {
            // When no row matches the id or the row carries no media, mediaInfo is null and the
            // edit becomes a plain text message.
            val mediaInfo =
                controller.findRowById(itemRef.rowId)
                    ?.message?.media
            val editContent =
                if (mediaInfo != null) {
                    EditedContent.MediaCaption(text, null, null)
                } else {
                    EditedContent.RoomMessage(
                        messageEventContentNew(
                            MessageType.Text(TextMessageContent(text, null)),
                        ),
                    )
                }
            timeline.edit(item.eventOrTransactionId, editContent)
        }.onSuccess {
            uiFlow.update { it.copy(isSavingEdit = false) }
            controller.closeEditMode()
        }.onFailure {
            uiFlow.update { it.copy(isSavingEdit = false) }
            controller.showTransientError(RoomNotice.MESSAGE_EDIT_FAILED, null)
        }
    }
}
