/*
 * Converts a nullable MembershipChange to and from a buffer using a one-byte presence tag ahead of
 * FfiConverterTypeMembershipChange's encoding.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeMembershipChange : FfiConverterRustBuffer<MembershipChange?> {
    override fun read(buf: ByteBuffer): MembershipChange? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeMembershipChange.read(buf)
    }

    override fun allocationSize(value: MembershipChange?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeMembershipChange.allocationSize(value)
        }
    }

    override fun write(value: MembershipChange?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // The tag is written first and the value right after, which is the order read expects
            // when it checks the first byte.
            buf.put(1)
            FfiConverterTypeMembershipChange.write(value, buf)
        }
    }
}
