/*
 * Opens a live timeline for the holder's room, limited to image, video and file messages, and
 * keeps the holder's grid state in step with it. If the room or its timeline cannot be opened,
 * loading is marked finished and the function returns. Otherwise the timeline and listener handle
 * are stored on the holder, and listener diffs are queued in an unbounded channel while a
 * StickerPackLoadJob runs alongside. Each batch of diffs is applied to holder.items in order, and
 * then the whole grid list is rebuilt. Because of coroutineScope, the call stays suspended while
 * the channel loop runs.
 */
package app.media2

import app.appearance.applyUpdate
import app.appearance.fromTimelineDiff
import app.notifications.TimelineDiffListener
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.DateDividerMode
import org.gallarel.rustcomponents.sdk.RoomMessageEventMessageType
import org.gallarel.rustcomponents.sdk.TimelineConfiguration
import org.gallarel.rustcomponents.sdk.TimelineDiff
import org.gallarel.rustcomponents.sdk.TimelineFilter
import org.gallarel.rustcomponents.sdk.TimelineFocus
import org.gallarel.rustcomponents.sdk.TimelineItemContent

import uniffi.matrix_sdk_ui.TimelineReadReceiptTracking

internal suspend fun galleryTimelineSync(holder: RoomTimelineHolder) = coroutineScope {
    // A failing getRoom becomes null and takes the same early-exit path as a missing timeline.
    val room = runCatching { holder.session.client.getRoom(holder.roomId) }.getOrNull()
    val config = TimelineConfiguration(
        focus = TimelineFocus.Live(hideThreadedEvents = false),
        filter = TimelineFilter.OnlyMessage(
            listOf(
                RoomMessageEventMessageType.IMAGE,
                RoomMessageEventMessageType.VIDEO,
                RoomMessageEventMessageType.FILE,
            )
        ),
        internalIdPrefix = "gallery",
        dateDividerMode = DateDividerMode.DAILY,
        trackReadReceipts = TimelineReadReceiptTracking.DISABLED,
        reportUtds = false,
    )
    val opened = room?.let { runCatching { it.timelineWithConfiguration(config) }.getOrNull() }
    if (opened == null) {
        holder.state.value = holder.state.value.copy(isLoading = false)
        return@coroutineScope
    }
    holder.timeline = opened
    // Timeline updates are queued here and applied one batch at a time below.
    val channel = Channel<List<TimelineDiff>>(Channel.UNLIMITED)
    holder.listenerHandle = opened.addListener(TimelineDiffListener(channel))
    launch(block = StickerPackLoadJob(holder, 1))
    for (diffs in channel) {
        // holder.items has the type ArrayList<TimelineItem>, so it is cast to let applyUpdate
        // modify it in place.
        @Suppress("UNCHECKED_CAST")
        diffs.forEach { (holder.items as MutableList<Any?>).applyUpdate(it.fromTimelineDiff()) }
        // Newest first; stickers are left out of the gallery.
        val gridItems = holder.items.asReversed().mapNotNull { entry ->
            val content = entry.asEvent()?.content as? TimelineItemContent.MsgLike ?: return@mapNotNull null
            val mt = mediaFromMsgLikeKind(content.content.kind) as? MediaEvent ?: return@mapNotNull null
            if (mt.media.kind == MediaKind.STICKER) null
            else MediaItem(entry.uniqueId().id, mt.media)
        }
        // The whole list is replaced on each batch, while isLoading and reachedStart keep their
        // current values.
        holder.state.value = holder.state.value.copy(items = gridItems)
    }
}
