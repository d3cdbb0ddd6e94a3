package app.chat3

import org.gallarel.rustcomponents.sdk.TimelineItemContent

/**
 * Helper for building preview text from TimelineItemContent.
 * Delegates to ChatListModel.rowPreview.
 */
internal class ContentFormatter(
    private val model: ChatListModel
) {
    operator fun invoke(
        content: TimelineItemContent,
        isOwn: Boolean,
        senderName: String,
        roomId: String,
        isDm: Boolean
    ): String? {
        // A null result makes membership and state events count as OTHER in RoomTimelineLoader.
        return model.rowPreview(content, isOwn, senderName, roomId, isDm)
    }
}
