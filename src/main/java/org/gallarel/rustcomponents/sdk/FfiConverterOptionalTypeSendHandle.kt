/*
 * Moves a nullable SendHandle through a buffer as a tag byte, 0 for null or 1 then
 * FfiConverterTypeSendHandle's encoding.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeSendHandle : FfiConverterRustBuffer<SendHandle?> {
    override fun read(buf: ByteBuffer): SendHandle? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeSendHandle.read(buf)
    }

    override fun allocationSize(value: SendHandle?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeSendHandle.allocationSize(value)
        }
    }

    override fun write(value: SendHandle?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // The 1 tag is written before the handle so read can check it first and then delegate.
            buf.put(1)
            FfiConverterTypeSendHandle.write(value, buf)
        }
    }
}
