/*
 * Converts MediaFileHandle objects to and from a 64-bit Long: lower passes the Long from
 * uniffiCloneHandle, lift wraps a Long in a new object, and in a buffer each takes 8 bytes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeMediaFileHandle : FfiConverter<MediaFileHandle, Long> {
    override fun lower(value: MediaFileHandle): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): MediaFileHandle {
        return MediaFileHandle(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): MediaFileHandle {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: MediaFileHandle) = 8UL

    override fun write(value: MediaFileHandle, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
