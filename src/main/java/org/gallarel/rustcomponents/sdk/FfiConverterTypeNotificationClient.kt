/*
 * Passes NotificationClient objects as 64-bit Long handles: lower hands out the Long from
 * uniffiCloneHandle, lift wraps a Long in a new NotificationClient, and in a buffer each takes 8
 * bytes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeNotificationClient : FfiConverter<NotificationClient, Long> {
    override fun lower(value: NotificationClient): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): NotificationClient {
        return NotificationClient(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): NotificationClient {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: NotificationClient) = 8UL

    override fun write(value: NotificationClient, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
