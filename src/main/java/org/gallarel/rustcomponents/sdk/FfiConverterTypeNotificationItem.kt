/*
 * Serializes NotificationItem as eight fields in a fixed order: the event, sender info, room info,
 * two optional booleans, an optional thread id, an optional action list and the raw event string.
 * read rebuilds the object positionally, write emits the same sequence, and allocationSize sums
 * each field's size.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeNotificationItem : FfiConverterRustBuffer<NotificationItem> {
    override fun read(buf: ByteBuffer): NotificationItem {
        return NotificationItem(
            FfiConverterTypeNotificationEvent.read(buf),
            FfiConverterTypeNotificationSenderInfo.read(buf),
            FfiConverterTypeNotificationRoomInfo.read(buf),
            FfiConverterOptionalBoolean.read(buf),
            FfiConverterOptionalBoolean.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalSequenceTypeAction.read(buf),
            FfiConverterString.read(buf)
        )
    }

    override fun allocationSize(value: NotificationItem) = (
            FfiConverterTypeNotificationEvent.allocationSize(value.`event`) +
            FfiConverterTypeNotificationSenderInfo.allocationSize(value.`senderInfo`) +
            FfiConverterTypeNotificationRoomInfo.allocationSize(value.`roomInfo`) +
            FfiConverterOptionalBoolean.allocationSize(value.`isNoisy`) +
            FfiConverterOptionalBoolean.allocationSize(value.`hasMention`) +
            FfiConverterOptionalString.allocationSize(value.`threadId`) +
            FfiConverterOptionalSequenceTypeAction.allocationSize(value.`actions`) +
            FfiConverterString.allocationSize(value.`rawEvent`)
    )

    override fun write(value: NotificationItem, buf: ByteBuffer) {
            // The event goes first and begins with its own variant tag, which read relies on to
            // pick the event kind before any later field.
            FfiConverterTypeNotificationEvent.write(value.`event`, buf)
            FfiConverterTypeNotificationSenderInfo.write(value.`senderInfo`, buf)
            FfiConverterTypeNotificationRoomInfo.write(value.`roomInfo`, buf)
            // isNoisy and hasMention use the same optional-boolean converter. Swapping these two
            // lines, here or in read, would silently exchange their values instead of failing.
            FfiConverterOptionalBoolean.write(value.`isNoisy`, buf)
            FfiConverterOptionalBoolean.write(value.`hasMention`, buf)
            FfiConverterOptionalString.write(value.`threadId`, buf)
            FfiConverterOptionalSequenceTypeAction.write(value.`actions`, buf)
            FfiConverterString.write(value.`rawEvent`, buf)
    }
}
