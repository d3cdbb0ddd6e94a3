/*
 * Encodes each LatestEventValue variant into a ByteBuffer as a 4-byte Int tag followed by that
 * variant's fields. The tags are 1 None, 2 Remote, 3 RemoteInvite and 4 Local, and read,
 * allocationSize and write must agree on both the tag numbers and each variant's field order.
 * allocationSize sizes the buffer that write fills, so adding a field to one method but not the
 * others corrupts every field that follows it.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeLatestEventValue : FfiConverterRustBuffer<LatestEventValue> {
    override fun read(buf: ByteBuffer): LatestEventValue {
        // The tag is consumed first and the remaining bytes belong to the chosen variant; an
        // unknown tag such as 0 or 5 throws.
        return when (buf.getInt()) {
            1 -> LatestEventValue.None
            // Remote reads its Boolean before the profile and content, unlike Local, which reads
            // its Boolean last.
            2 -> LatestEventValue.Remote(
                FfiConverterULong.read(buf),
                FfiConverterString.read(buf),
                FfiConverterBoolean.read(buf),
                FfiConverterTypeProfileDetails.read(buf),
                FfiConverterTypeTimelineItemContent.read(buf),
            )
            // RemoteInvite carries no content, and its inviter is optional while its profile is
            // required.
            3 -> LatestEventValue.RemoteInvite(
                FfiConverterULong.read(buf),
                FfiConverterOptionalString.read(buf),
                FfiConverterTypeProfileDetails.read(buf),
            )
            // Local's Boolean comes after content here, and it must also stay last in
            // allocationSize and write.
            4 -> LatestEventValue.Local(
                FfiConverterULong.read(buf),
                FfiConverterString.read(buf),
                FfiConverterTypeProfileDetails.read(buf),
                FfiConverterTypeTimelineItemContent.read(buf),
                FfiConverterBoolean.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * None takes exactly 4 bytes for the tag alone; every other variant adds the sizes of its
     * fields to those 4.
     */
    override fun allocationSize(value: LatestEventValue) = when (value) {
            is LatestEventValue.None -> 4UL
            is LatestEventValue.Remote -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterULong.allocationSize(value.`timestamp`)
                + FfiConverterString.allocationSize(value.`sender`)
                + FfiConverterBoolean.allocationSize(value.`isOwn`)
                + FfiConverterTypeProfileDetails.allocationSize(value.`profile`)
                + FfiConverterTypeTimelineItemContent.allocationSize(value.`content`)
            )
            is LatestEventValue.RemoteInvite -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterULong.allocationSize(value.`timestamp`)
                + FfiConverterOptionalString.allocationSize(value.`inviter`)
                + FfiConverterTypeProfileDetails.allocationSize(value.`inviterProfile`)
            )
            is LatestEventValue.Local -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterULong.allocationSize(value.`timestamp`)
                + FfiConverterString.allocationSize(value.`sender`)
                + FfiConverterTypeProfileDetails.allocationSize(value.`profile`)
                + FfiConverterTypeTimelineItemContent.allocationSize(value.`content`)
                + FfiConverterBoolean.allocationSize(value.`isSending`)
            )
    }

    /**
     * Each branch writes the tag first, then the fields in the same order as the matching read
     * branch.
     */
    override fun write(value: LatestEventValue, buf: ByteBuffer) {
        when (value) {
            is LatestEventValue.None -> {
                buf.putInt(1)
                Unit
            }
            is LatestEventValue.Remote -> {
                buf.putInt(2)
                FfiConverterULong.write(value.`timestamp`, buf)
                FfiConverterString.write(value.`sender`, buf)
                // isOwn is written third, between sender and profile, mirroring read.
                FfiConverterBoolean.write(value.`isOwn`, buf)
                FfiConverterTypeProfileDetails.write(value.`profile`, buf)
                FfiConverterTypeTimelineItemContent.write(value.`content`, buf)
                Unit
            }
            is LatestEventValue.RemoteInvite -> {
                buf.putInt(3)
                FfiConverterULong.write(value.`timestamp`, buf)
                FfiConverterOptionalString.write(value.`inviter`, buf)
                FfiConverterTypeProfileDetails.write(value.`inviterProfile`, buf)
                Unit
            }
            is LatestEventValue.Local -> {
                buf.putInt(4)
                FfiConverterULong.write(value.`timestamp`, buf)
                FfiConverterString.write(value.`sender`, buf)
                FfiConverterTypeProfileDetails.write(value.`profile`, buf)
                FfiConverterTypeTimelineItemContent.write(value.`content`, buf)
                // isSending goes last, after content.
                FfiConverterBoolean.write(value.`isSending`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
