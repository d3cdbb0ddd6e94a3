/*
 * Moves a SendHandle as a Long handle: lower clones the object's handle, lift wraps one, and the
 * buffer form is those 8 bytes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSendHandle : FfiConverter<SendHandle, Long> {
    override fun lower(value: SendHandle): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): SendHandle {
        return SendHandle(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): SendHandle {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: SendHandle) = 8UL

    override fun write(value: SendHandle, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
