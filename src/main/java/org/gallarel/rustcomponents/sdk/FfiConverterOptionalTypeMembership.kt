/*
 * Frames a nullable Membership with a tag byte: 0 for null, or 1 followed by whatever
 * FfiConverterTypeMembership writes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeMembership : FfiConverterRustBuffer<Membership?> {
    override fun read(buf: ByteBuffer): Membership? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeMembership.read(buf)
    }

    /**
     * If the inner converter needs n bytes, the total is n + 1; a null Membership needs only 1.
     */
    override fun allocationSize(value: Membership?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeMembership.allocationSize(value)
        }
    }

    override fun write(value: Membership?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeMembership.write(value, buf)
        }
    }
}
