/*
 * Encodes UserStatus? as a marker byte and, for a non-null value, the FfiConverterTypeUserStatus
 * bytes right after it. allocationSize counts the marker once, so a present value needs 1 byte
 * more than the inner converter reports.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeUserStatus : FfiConverterRustBuffer<UserStatus?> {
    override fun read(buf: ByteBuffer): UserStatus? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeUserStatus.read(buf)
    }

    override fun allocationSize(value: UserStatus?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeUserStatus.allocationSize(value)
        }
    }

    override fun write(value: UserStatus?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeUserStatus.write(value, buf)
        }
    }
}
