/*
 * Posts a draft into a thread by opening a timeline that is focused on the thread's root event and
 * sending through it. The timeline shows all events and uses daily date dividers. It has
 * read-receipt tracking and undecryptable-event reports turned off.
 */
package r8

import org.gallarel.rustcomponents.sdk.DateDividerMode
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.TimelineConfiguration
import org.gallarel.rustcomponents.sdk.TimelineFilter
import org.gallarel.rustcomponents.sdk.TimelineFocus
import org.gallarel.rustcomponents.sdk.messageEventContentFromMarkdown
import uniffi.matrix_sdk_ui.TimelineReadReceiptTracking

/** Sends [body] into the thread of [threadRoot] in [room] (a draft written in a thread). */
suspend fun injectTopicReply(room: Room, body: String, threadRoot: String) {
    val thread = room.timelineWithConfiguration(
        TimelineConfiguration(
            focus = TimelineFocus.Thread(rootEventId = threadRoot),
            filter = TimelineFilter.All,
            internalIdPrefix = "topic",
            dateDividerMode = DateDividerMode.DAILY,
            trackReadReceipts = TimelineReadReceiptTracking.DISABLED,
            reportUtds = false,
        ),
    )
    // The body is read as Markdown, and use closes the thread timeline once the send returns or
    // throws, so each call opens and releases a timeline of its own.
    thread.use { it.send(messageEventContentFromMarkdown(body)) }
}
