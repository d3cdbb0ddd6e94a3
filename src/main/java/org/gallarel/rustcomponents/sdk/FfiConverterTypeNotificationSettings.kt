/*
 * Passes a NotificationSettings object across the boundary as a 64-bit handle. lower clones the
 * object's handle, lift wraps a received handle in a new object, and read and write move that Long
 * through the buffer.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeNotificationSettings : FfiConverter<NotificationSettings, Long> {
    override fun lower(value: NotificationSettings): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): NotificationSettings {
        return NotificationSettings(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): NotificationSettings {
        return lift(buf.getLong())
    }

    /**
     * Always 8 bytes, the size of the Long handle.
     */
    override fun allocationSize(value: NotificationSettings) = 8UL

    override fun write(value: NotificationSettings, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
