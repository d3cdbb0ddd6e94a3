/*
 * Reads and writes an optional ShieldState as one tag byte, 0 meaning null and 1 meaning
 * FfiConverterTypeShieldState's encoding follows.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeShieldState : FfiConverterRustBuffer<ShieldState?> {
    override fun read(buf: ByteBuffer): ShieldState? {
        // Any nonzero tag is taken as present, so the ShieldState is decoded from the next bytes.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeShieldState.read(buf)
    }

    override fun allocationSize(value: ShieldState?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeShieldState.allocationSize(value)
        }
    }

    override fun write(value: ShieldState?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeShieldState.write(value, buf)
        }
    }
}
