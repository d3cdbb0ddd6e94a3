/*
 * Converts a SendGalleryJoinHandle to and from a Long handle; in a buffer that handle takes 8
 * bytes, written via lower's cloned handle and read back through lift into a new object.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSendGalleryJoinHandle : FfiConverter<SendGalleryJoinHandle, Long> {
    override fun lower(value: SendGalleryJoinHandle): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): SendGalleryJoinHandle {
        return SendGalleryJoinHandle(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): SendGalleryJoinHandle {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: SendGalleryJoinHandle) = 8UL

    override fun write(value: SendGalleryJoinHandle, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
