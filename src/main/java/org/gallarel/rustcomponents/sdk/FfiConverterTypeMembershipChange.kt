/*
 * Reads and writes MembershipChange as a fixed 4-byte int; write stores the ordinal plus one, and
 * read subtracts one to index values().
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

internal object FfiConverterTypeMembershipChange: FfiConverterRustBuffer<MembershipChange> {
    override fun read(buf: ByteBuffer): MembershipChange {
        return try {
            // A stored 0 gives index -1, which fails and becomes a RuntimeException.
            MembershipChange.values()[buf.int - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }
    }

    override fun allocationSize(value: MembershipChange) = 4UL

    override fun write(value: MembershipChange, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
