/*
 * Three timeline item kinds: a date divider carrying an unsigned timestamp, and two singleton
 * markers.
 */
package org.gallarel.rustcomponents.sdk

sealed class VirtualTimelineItem {
    data class DateDivider(
        val `ts`: ULong
    ) : VirtualTimelineItem() {
        companion object
    }

    object ReadMarker : VirtualTimelineItem()

    object TimelineStart : VirtualTimelineItem()

    companion object
}
