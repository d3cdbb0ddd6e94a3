/*
 * Converts a TimelineEvent to and from a 64-bit handle. lower and write send the Long returned by
 * uniffiCloneHandle, while lift and read wrap a received Long in a new TimelineEvent.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeTimelineEvent : FfiConverter<TimelineEvent, Long> {
    override fun lower(value: TimelineEvent): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): TimelineEvent {
        return TimelineEvent(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): TimelineEvent {
        return lift(buf.getLong())
    }

    /**
     * The size is fixed because only the 8-byte handle goes into the buffer, not the event's
     * contents.
     */
    override fun allocationSize(value: TimelineEvent) = 8UL

    override fun write(value: TimelineEvent, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
