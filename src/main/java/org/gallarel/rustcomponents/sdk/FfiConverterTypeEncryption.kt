/*
 * Passes Encryption as a Long handle: lower returns value.uniffiCloneHandle(), lift wraps a Long
 * in a new Encryption, and read and write move that Long as the 8 bytes allocationSize reports.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeEncryption : FfiConverter<Encryption, Long> {
    override fun lower(value: Encryption): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): Encryption {
        return Encryption(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): Encryption {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: Encryption) = 8UL

    override fun write(value: Encryption, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
