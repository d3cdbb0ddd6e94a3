package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeTimelineFilter : FfiConverterRustBuffer<TimelineFilter> {
    override fun read(buf: ByteBuffer): TimelineFilter {
        return when (buf.getInt()) {
            1 -> TimelineFilter.All
            2 -> TimelineFilter.EventFilter(
                FfiConverterTypeTimelineEventFilter.read(buf),
            )
            3 -> TimelineFilter.OnlyMessage(
                FfiConverterSequenceTypeRoomMessageEventMessageType.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: TimelineFilter) = when (value) {
            is TimelineFilter.All -> 4UL
            is TimelineFilter.EventFilter -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeTimelineEventFilter.allocationSize(value.`filter`)
            )
            is TimelineFilter.OnlyMessage -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterSequenceTypeRoomMessageEventMessageType.allocationSize(value.`types`)
            )
    }

    override fun write(value: TimelineFilter, buf: ByteBuffer) {
        when (value) {
            is TimelineFilter.All -> {
                buf.putInt(1)
                Unit
            }
            is TimelineFilter.EventFilter -> {
                buf.putInt(2)
                FfiConverterTypeTimelineEventFilter.write(value.`filter`, buf)
                Unit
            }
            is TimelineFilter.OnlyMessage -> {
                buf.putInt(3)
                FfiConverterSequenceTypeRoomMessageEventMessageType.write(value.`types`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
