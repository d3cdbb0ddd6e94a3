/*
 * Encodes the VirtualTimelineItem sealed class as a 4-byte variant tag followed by that variant's
 * fields. The tags are 1 for DateDivider, 2 for ReadMarker and 3 for TimelineStart, and read and
 * write must agree on them.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeVirtualTimelineItem : FfiConverterRustBuffer<VirtualTimelineItem> {
    override fun read(buf: ByteBuffer): VirtualTimelineItem {
        // The leading Int picks the variant; any tag outside 1 to 3, including 0, throws rather
        // than falling back to a default variant.
        return when (buf.getInt()) {
            1 -> VirtualTimelineItem.DateDivider(
                FfiConverterULong.read(buf),
            )
            2 -> VirtualTimelineItem.ReadMarker
            3 -> VirtualTimelineItem.TimelineStart
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * For example, a DateDivider takes 4 bytes of tag plus 8 for its ULong timestamp, 12 in all,
     * while the two variants without data take 4.
     */
    override fun allocationSize(value: VirtualTimelineItem) = when (value) {
            is VirtualTimelineItem.DateDivider -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterULong.allocationSize(value.`ts`)
            )
            is VirtualTimelineItem.ReadMarker -> 4UL
            is VirtualTimelineItem.TimelineStart -> 4UL
    }

    override fun write(value: VirtualTimelineItem, buf: ByteBuffer) {
        when (value) {
            is VirtualTimelineItem.DateDivider -> {
                buf.putInt(1)
                FfiConverterULong.write(value.`ts`, buf)
                Unit
            }
            is VirtualTimelineItem.ReadMarker -> {
                buf.putInt(2)
                Unit
            }
            is VirtualTimelineItem.TimelineStart -> {
                buf.putInt(3)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
