/*
 * Reads and writes a nullable SuccessorRoom behind a leading flag byte, and hands the body to the
 * non-optional SuccessorRoom converter.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeSuccessorRoom : FfiConverterRustBuffer<SuccessorRoom?> {
    override fun read(buf: ByteBuffer): SuccessorRoom? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeSuccessorRoom.read(buf)
    }

    override fun allocationSize(value: SuccessorRoom?): ULong {
        if (value == null) {
            // Null needs just the flag, so the size is exactly 1.
            return 1UL
        } else {
            return 1UL + FfiConverterTypeSuccessorRoom.allocationSize(value)
        }
    }

    override fun write(value: SuccessorRoom?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // The flag must come before the body because read checks it first.
            buf.put(1)
            FfiConverterTypeSuccessorRoom.write(value, buf)
        }
    }
}
