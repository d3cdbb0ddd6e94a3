package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import uniffi.matrix_sdk_ui.FfiConverterTypeTimelineEventFocusThreadMode

public object FfiConverterTypeTimelineFocus : FfiConverterRustBuffer<TimelineFocus> {
    override fun read(buf: ByteBuffer): TimelineFocus {
        return when (buf.getInt()) {
            1 -> TimelineFocus.Event(
                FfiConverterString.read(buf),
                FfiConverterUShort.read(buf),
                FfiConverterTypeTimelineEventFocusThreadMode.read(buf),
            )
            2 -> TimelineFocus.Live(
                FfiConverterBoolean.read(buf),
            )
            3 -> TimelineFocus.PinnedEvents
            4 -> TimelineFocus.Thread(
                FfiConverterString.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: TimelineFocus) = when (value) {
            is TimelineFocus.Event -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`eventId`)
                + FfiConverterUShort.allocationSize(value.`numContextEvents`)
                + FfiConverterTypeTimelineEventFocusThreadMode.allocationSize(value.`threadMode`)
            )
            is TimelineFocus.Live -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterBoolean.allocationSize(value.`hideThreadedEvents`)
            )
            is TimelineFocus.PinnedEvents -> 4UL
            is TimelineFocus.Thread -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`rootEventId`)
            )
    }

    override fun write(value: TimelineFocus, buf: ByteBuffer) {
        when (value) {
            is TimelineFocus.Event -> {
                buf.putInt(1)
                FfiConverterString.write(value.`eventId`, buf)
                FfiConverterUShort.write(value.`numContextEvents`, buf)
                FfiConverterTypeTimelineEventFocusThreadMode.write(value.`threadMode`, buf)
                Unit
            }
            is TimelineFocus.Live -> {
                buf.putInt(2)
                FfiConverterBoolean.write(value.`hideThreadedEvents`, buf)
                Unit
            }
            is TimelineFocus.PinnedEvents -> {
                buf.putInt(3)
                Unit
            }
            is TimelineFocus.Thread -> {
                buf.putInt(4)
                FfiConverterString.write(value.`rootEventId`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
