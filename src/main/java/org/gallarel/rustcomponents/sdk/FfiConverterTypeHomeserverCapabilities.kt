/*
 * Passes HomeserverCapabilities across the FFI as a Long handle: lower and lift convert between
 * object and handle, and read and write carry that handle in a ByteBuffer as one long.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeHomeserverCapabilities: FfiConverter<HomeserverCapabilities, Long> {
    override fun lower(value: HomeserverCapabilities): Long = value.uniffiCloneHandle()

    override fun lift(value: Long): HomeserverCapabilities {
        return HomeserverCapabilities(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): HomeserverCapabilities {
        // Handles are always written as 8 bytes.
        return lift(buf.getLong())
    }

    /**
     * Fixed size that matches the single putLong in write.
     */
    override fun allocationSize(value: HomeserverCapabilities) = 8UL

    override fun write(value: HomeserverCapabilities, buf: ByteBuffer) {
        // Handles are always written as 8 bytes.
        buf.putLong(lower(value))
    }
}
