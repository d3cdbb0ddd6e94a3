/*
 * Serializes UserCall? with a leading presence byte. read returns null on 0 and otherwise hands
 * the rest of the buffer to FfiConverterTypeUserCall, and write mirrors this.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeUserCall : FfiConverterRustBuffer<UserCall?> {
    override fun read(buf: ByteBuffer): UserCall? {
        // The flag byte is consumed before the inner read, so the buffer position is past it
        // either way.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeUserCall.read(buf)
    }

    override fun allocationSize(value: UserCall?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeUserCall.allocationSize(value)
        }
    }

    override fun write(value: UserCall?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeUserCall.write(value, buf)
        }
    }
}
