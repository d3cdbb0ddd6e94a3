/*
 * Sealed set of plain data variants choosing a timeline focus: one event with a context count and
 * a thread mode, the live end, pinned events, or a single thread by root id.
 */
package org.gallarel.rustcomponents.sdk

import uniffi.matrix_sdk_ui.TimelineEventFocusThreadMode

sealed class TimelineFocus {
    data class Event(
        val eventId: String, val numContextEvents: UShort, val threadMode: TimelineEventFocusThreadMode
    ) : TimelineFocus() {
        companion object
    }

    data class Live(val hideThreadedEvents: Boolean) : TimelineFocus() {
        companion object
    }

    object PinnedEvents : TimelineFocus()

    data class Thread(
        val rootEventId: String
    ) : TimelineFocus() {
        companion object
    }

    companion object

}
