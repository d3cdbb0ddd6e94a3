package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * Passed by handle. lower and lift turn the object into a Long and back, and read and write only
 * move that Long through the buffer.
 */
public object FfiConverterTypeUserIdentity: FfiConverter<UserIdentity, Long> {
    override fun lower(value: UserIdentity): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): UserIdentity {
        return UserIdentity(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): UserIdentity {
        // The handle is always read as 8 bytes.
        return lift(buf.getLong())
    }

    override fun allocationSize(value: UserIdentity) = 8UL

    override fun write(value: UserIdentity, buf: ByteBuffer) {
        // The handle is always written as 8 bytes.
        buf.putLong(lower(value))
    }
}
