/*
 * Converts a FilterTimelineEventType to and from a ByteBuffer as a 4-byte Int tag followed by the
 * data of the chosen variant. Tag 1 means MessageLike and tag 2 means State, and each carries one
 * event type handled by its own converter. read, write and allocationSize must agree on these tags
 * and on the layout that follows them.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import uniffi.ruma_events.FfiConverterTypeMessageLikeEventType
import uniffi.ruma_events.FfiConverterTypeStateEventType

public object FfiConverterTypeFilterTimelineEventType: FfiConverterRustBuffer<FilterTimelineEventType> {
    override fun read(buf: ByteBuffer): FilterTimelineEventType {
        // Any tag other than 1 or 2 throws, since no variant can be built from it.
        return when(buf.getInt()) {
            1 -> FilterTimelineEventType.MessageLike(
                FfiConverterTypeMessageLikeEventType.read(buf),
                )
            2 -> FilterTimelineEventType.State(
                FfiConverterTypeStateEventType.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * For example, a State value needs 4 bytes for the tag plus whatever size the state event type
     * converter reports for its event type.
     */
    override fun allocationSize(value: FilterTimelineEventType): ULong {
        return when(value) {
            is FilterTimelineEventType.MessageLike -> (
                    // Add the size for the Int that specifies the variant plus the size needed for all fields
                    4UL
                            + FfiConverterTypeMessageLikeEventType.allocationSize(value.eventType)
                    )
            is FilterTimelineEventType.State -> (
                    // Add the size for the Int that specifies the variant plus the size needed for all fields
                    4UL
                            + FfiConverterTypeStateEventType.allocationSize(value.eventType)
                    )
        }
    }

    override fun write(value: FilterTimelineEventType, buf: ByteBuffer) {
        when(value) {
            is FilterTimelineEventType.MessageLike -> {
                buf.putInt(1)
                FfiConverterTypeMessageLikeEventType.write(value.eventType, buf)
                Unit
            }
            is FilterTimelineEventType.State -> {
                buf.putInt(2)
                FfiConverterTypeStateEventType.write(value.eventType, buf)
                Unit
            }
        }
    }
}
