package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import uniffi.ruma_events.FfiConverterTypeMessageLikeEventType
import uniffi.ruma_events.FfiConverterTypeStateEventType

public object FfiConverterTypeFfiTimelineEventType : FfiConverterRustBuffer<FfiTimelineEventType> {
    override fun read(buf: ByteBuffer): FfiTimelineEventType {
        return when (buf.getInt()) {
            1 -> FfiTimelineEventType.State(
                FfiConverterTypeStateEventType.read(buf),
            )
            2 -> FfiTimelineEventType.MessageLike(
                FfiConverterTypeMessageLikeEventType.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: FfiTimelineEventType) = when (value) {
            is FfiTimelineEventType.State -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeStateEventType.allocationSize(value.`value`)
            )
            is FfiTimelineEventType.MessageLike -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeMessageLikeEventType.allocationSize(value.`value`)
            )
    }

    override fun write(value: FfiTimelineEventType, buf: ByteBuffer) {
        when (value) {
            is FfiTimelineEventType.State -> {
                buf.putInt(1)
                FfiConverterTypeStateEventType.write(value.`value`, buf)
                Unit
            }
            is FfiTimelineEventType.MessageLike -> {
                buf.putInt(2)
                FfiConverterTypeMessageLikeEventType.write(value.`value`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
