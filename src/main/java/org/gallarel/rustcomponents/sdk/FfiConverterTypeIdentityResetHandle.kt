/*
 * Passes IdentityResetHandle across the FFI as a Long handle: lower and lift convert between
 * object and handle, and read and write carry that handle in a ByteBuffer as one long.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeIdentityResetHandle: FfiConverter<IdentityResetHandle, Long> {
    override fun lower(value: IdentityResetHandle): Long = value.uniffiCloneHandle()

    override fun lift(value: Long): IdentityResetHandle {
        return IdentityResetHandle(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): IdentityResetHandle {
        // Handles are always written as 8 bytes.
        return lift(buf.getLong())
    }

    /**
     * Fixed size that matches the single putLong in write.
     */
    override fun allocationSize(value: IdentityResetHandle) = 8UL

    override fun write(value: IdentityResetHandle, buf: ByteBuffer) {
        // Handles are always written as 8 bytes.
        buf.putLong(lower(value))
    }
}
