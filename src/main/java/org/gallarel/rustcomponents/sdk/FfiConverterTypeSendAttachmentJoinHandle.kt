/*
 * Carries a SendAttachmentJoinHandle as a 64-bit handle. write goes through lower, which asks the
 * object for a cloned handle, and read goes through lift, which wraps the Long in a fresh object;
 * either way the buffer holds 8 bytes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSendAttachmentJoinHandle : FfiConverter<SendAttachmentJoinHandle, Long> {
    override fun lower(value: SendAttachmentJoinHandle): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): SendAttachmentJoinHandle {
        return SendAttachmentJoinHandle(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): SendAttachmentJoinHandle {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: SendAttachmentJoinHandle) = 8UL

    override fun write(value: SendAttachmentJoinHandle, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
