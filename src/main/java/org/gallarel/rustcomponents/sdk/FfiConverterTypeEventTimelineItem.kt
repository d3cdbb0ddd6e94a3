/*
 * Converts a timeline event item to and from a byte buffer as seventeen positional fields. These
 * range from plain booleans and strings to nested converters for content, send state, read
 * receipts and a lazy item provider. Every nested converter advances the same buffer, so one field
 * out of order or mis-sized shifts every field after it. read, allocationSize and write must list
 * the fields in identical order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeEventTimelineItem : FfiConverterRustBuffer<EventTimelineItem> {
    override fun read(buf: ByteBuffer): EventTimelineItem {
        // Four booleans (isRemote, isOwn, isEditable, canBeRepliedTo) and two optional strings
        // (forwarder, eventTypeRaw) share converters. Swapping two of them in one method but not
        // the others is not caught at compile time.
        return EventTimelineItem(
            FfiConverterBoolean.read(buf),
            FfiConverterTypeEventOrTransactionId.read(buf),
            FfiConverterString.read(buf),
            FfiConverterTypeProfileDetails.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalTypeProfileDetails.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterTypeTimelineItemContent.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterOptionalTypeEventSendState.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterMapStringTypeReceipt.read(buf),
            FfiConverterOptionalTypeEventItemOrigin.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterTypeLazyTimelineItemProvider.read(buf)
        )
    }

    /**
     * The size is a plain sum over all seventeen fields, including the receipt map and the lazy
     * provider, and must match exactly what write emits.
     */
    override fun allocationSize(value: EventTimelineItem) = (
            FfiConverterBoolean.allocationSize(value.`isRemote`) +
            FfiConverterTypeEventOrTransactionId.allocationSize(value.`eventOrTransactionId`) +
            FfiConverterString.allocationSize(value.`sender`) +
            FfiConverterTypeProfileDetails.allocationSize(value.`senderProfile`) +
            FfiConverterOptionalString.allocationSize(value.`forwarder`) +
            FfiConverterOptionalTypeProfileDetails.allocationSize(value.`forwarderProfile`) +
            FfiConverterBoolean.allocationSize(value.`isOwn`) +
            FfiConverterBoolean.allocationSize(value.`isEditable`) +
            FfiConverterTypeTimelineItemContent.allocationSize(value.`content`) +
            FfiConverterOptionalString.allocationSize(value.`eventTypeRaw`) +
            FfiConverterULong.allocationSize(value.`timestamp`) +
            FfiConverterOptionalTypeEventSendState.allocationSize(value.`localSendState`) +
            FfiConverterOptionalULong.allocationSize(value.`localCreatedAt`) +
            FfiConverterMapStringTypeReceipt.allocationSize(value.`readReceipts`) +
            FfiConverterOptionalTypeEventItemOrigin.allocationSize(value.`origin`) +
            FfiConverterBoolean.allocationSize(value.`canBeRepliedTo`) +
            FfiConverterTypeLazyTimelineItemProvider.allocationSize(value.`lazyProvider`)
    )

    override fun write(value: EventTimelineItem, buf: ByteBuffer) {
            FfiConverterBoolean.write(value.`isRemote`, buf)
            FfiConverterTypeEventOrTransactionId.write(value.`eventOrTransactionId`, buf)
            FfiConverterString.write(value.`sender`, buf)
            // senderProfile is required while forwarderProfile below is optional, so they go
            // through different converters.
            FfiConverterTypeProfileDetails.write(value.`senderProfile`, buf)
            FfiConverterOptionalString.write(value.`forwarder`, buf)
            FfiConverterOptionalTypeProfileDetails.write(value.`forwarderProfile`, buf)
            // isOwn comes before isEditable in all three methods. Both are booleans, so only their
            // position distinguishes them.
            FfiConverterBoolean.write(value.`isOwn`, buf)
            FfiConverterBoolean.write(value.`isEditable`, buf)
            FfiConverterTypeTimelineItemContent.write(value.`content`, buf)
            FfiConverterOptionalString.write(value.`eventTypeRaw`, buf)
            // timestamp uses the non-optional ULong converter, unlike localCreatedAt below, which
            // may be absent.
            FfiConverterULong.write(value.`timestamp`, buf)
            FfiConverterOptionalTypeEventSendState.write(value.`localSendState`, buf)
            FfiConverterOptionalULong.write(value.`localCreatedAt`, buf)
            FfiConverterMapStringTypeReceipt.write(value.`readReceipts`, buf)
            FfiConverterOptionalTypeEventItemOrigin.write(value.`origin`, buf)
            FfiConverterBoolean.write(value.`canBeRepliedTo`, buf)
            // lazyProvider is the last field. Any field added after it must be appended at the
            // same place in read and allocationSize.
            FfiConverterTypeLazyTimelineItemProvider.write(value.`lazyProvider`, buf)
    }
}
