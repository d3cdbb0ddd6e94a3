/*
 * Encodes ThreadListItemEvent as six fields read and written by position: the eventId and sender
 * strings, the sender's ProfileDetails, the isOwn boolean, optional timeline content and a ULong
 * timestamp. The record adds no tags or lengths of its own. A field added, dropped or reordered in
 * one method but not the others misaligns every later byte.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeThreadListItemEvent : FfiConverterRustBuffer<ThreadListItemEvent> {
    override fun read(buf: ByteBuffer): ThreadListItemEvent {
        return ThreadListItemEvent(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterTypeProfileDetails.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalTypeTimelineItemContent.read(buf),
            FfiConverterULong.read(buf)
        )
    }

    /**
     * The size is the sum of the six field sizes, and content adds whatever the optional converter
     * reports for present or absent content.
     */
    override fun allocationSize(value: ThreadListItemEvent) = (
            FfiConverterString.allocationSize(value.`eventId`) +
            FfiConverterString.allocationSize(value.`sender`) +
            FfiConverterTypeProfileDetails.allocationSize(value.`senderProfile`) +
            FfiConverterBoolean.allocationSize(value.`isOwn`) +
            FfiConverterOptionalTypeTimelineItemContent.allocationSize(value.`content`) +
            FfiConverterULong.allocationSize(value.`timestamp`)
    )

    override fun write(value: ThreadListItemEvent, buf: ByteBuffer) {
            FfiConverterString.write(value.`eventId`, buf)
            FfiConverterString.write(value.`sender`, buf)
            FfiConverterTypeProfileDetails.write(value.`senderProfile`, buf)
            FfiConverterBoolean.write(value.`isOwn`, buf)
            FfiConverterOptionalTypeTimelineItemContent.write(value.`content`, buf)
            FfiConverterULong.write(value.`timestamp`, buf)
    }
}
