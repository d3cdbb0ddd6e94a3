package org.gallarel.rustcomponents.sdk

/**
 * Views one timeline item as an event or as a virtual item; both views are nullable.
 */
interface TimelineItemInterface {
    fun `fmtDebug`(): String

    fun `asEvent`(): EventTimelineItem?

    fun `asVirtual`(): VirtualTimelineItem?

    fun `uniqueId`(): TimelineUniqueId

    companion object
}
