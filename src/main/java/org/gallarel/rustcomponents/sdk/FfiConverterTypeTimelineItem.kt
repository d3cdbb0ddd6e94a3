/*
 * Maps a TimelineItem to and from a Long handle. Outgoing values use uniffiCloneHandle, and
 * incoming Longs are wrapped through the UniffiWithHandle constructor.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeTimelineItem : FfiConverter<TimelineItem, Long> {
    override fun lower(value: TimelineItem): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): TimelineItem {
        return TimelineItem(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): TimelineItem {
        return lift(buf.getLong())
    }

    /**
     * The size is constant: one 8-byte Long, whatever the item holds.
     */
    override fun allocationSize(value: TimelineItem) = 8UL

    override fun write(value: TimelineItem, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
