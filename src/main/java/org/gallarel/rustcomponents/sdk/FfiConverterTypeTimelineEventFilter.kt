/*
 * Passes a TimelineEventFilter across the boundary as a Long handle. lower and write use the value
 * from uniffiCloneHandle, and lift and read build a new TimelineEventFilter from the handle.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeTimelineEventFilter : FfiConverter<TimelineEventFilter, Long> {
    override fun lower(value: TimelineEventFilter): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): TimelineEventFilter {
        return TimelineEventFilter(UniffiWithHandle, value)
    }

    /**
     * This consumes exactly the 8 bytes that write puts, so any fields encoded after it stay
     * aligned.
     */
    override fun read(buf: ByteBuffer): TimelineEventFilter {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: TimelineEventFilter) = 8UL

    override fun write(value: TimelineEventFilter, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
