/*
 * Serializes NotificationItemsRequest as a room id string followed by a sequence of event id
 * strings. read, write and allocationSize handle the two fields in this order, and the size is
 * their sum.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeNotificationItemsRequest : FfiConverterRustBuffer<NotificationItemsRequest> {
    override fun read(buf: ByteBuffer): NotificationItemsRequest {
        return NotificationItemsRequest(
            FfiConverterString.read(buf),
            FfiConverterSequenceString.read(buf)
        )
    }

    override fun allocationSize(value: NotificationItemsRequest) = (
            FfiConverterString.allocationSize(value.`roomId`) +
            FfiConverterSequenceString.allocationSize(value.`eventIds`)
    )

    override fun write(value: NotificationItemsRequest, buf: ByteBuffer) {
            FfiConverterString.write(value.`roomId`, buf)
            FfiConverterSequenceString.write(value.`eventIds`, buf)
    }
}
