package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import uniffi.matrix_sdk_ui.FfiConverterTypeMembershipChangeFilter

public object FfiConverterTypeFilterTimelineEventCondition: FfiConverterRustBuffer<FilterTimelineEventCondition> {
    override fun read(buf: ByteBuffer): FilterTimelineEventCondition {
        // The leading Int is a one-based variant tag: 1 is EventType, 2 is MembershipChange and 3
        // is ProfileChange. Any other value, including 0, throws instead of picking a variant.
        return when(buf.getInt()) {
            1 -> FilterTimelineEventCondition.EventType(
                FfiConverterTypeFilterTimelineEventType.read(buf),
                )
            2 -> FilterTimelineEventCondition.MembershipChange(
                FfiConverterTypeMembershipChangeFilter.read(buf),
                )
            // ProfileChange has no fields, so nothing is read after its tag.
            3 -> FilterTimelineEventCondition.ProfileChange
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Each variant needs 4 bytes for its tag plus its fields. ProfileChange is exactly 4 bytes.
     */
    override fun allocationSize(value: FilterTimelineEventCondition): ULong {
        return when(value) {
            is FilterTimelineEventCondition.EventType -> (
                    // Add the size for the Int that specifies the variant plus the size needed for all fields
                    4UL
                            + FfiConverterTypeFilterTimelineEventType.allocationSize(value.eventType)
                    )
            is FilterTimelineEventCondition.MembershipChange -> (
                    // Add the size for the Int that specifies the variant plus the size needed for all fields
                    4UL
                            + FfiConverterTypeMembershipChangeFilter.allocationSize(value.filter)
                    )
            is FilterTimelineEventCondition.ProfileChange -> (
                    // Add the size for the Int that specifies the variant plus the size needed for all fields
                    4UL
                    )
        }
    }

    /**
     * These tag numbers must stay equal to the ones matched in read, or values will decode as the
     * wrong variant.
     */
    override fun write(value: FilterTimelineEventCondition, buf: ByteBuffer) {
        when(value) {
            is FilterTimelineEventCondition.EventType -> {
                buf.putInt(1)
                FfiConverterTypeFilterTimelineEventType.write(value.eventType, buf)
                Unit
            }
            is FilterTimelineEventCondition.MembershipChange -> {
                buf.putInt(2)
                FfiConverterTypeMembershipChangeFilter.write(value.filter, buf)
                Unit
            }
            is FilterTimelineEventCondition.ProfileChange -> {
                buf.putInt(3)
                Unit
            }
        }
    }
}
