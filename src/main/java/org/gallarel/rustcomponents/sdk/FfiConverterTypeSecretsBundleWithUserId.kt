/*
 * Moves a SecretsBundleWithUserId by 64-bit handle: lower returns a cloned handle from the object,
 * lift builds a new object around a handle, and read and write carry that handle as 8 bytes,
 * matching allocationSize.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSecretsBundleWithUserId : FfiConverter<SecretsBundleWithUserId, Long> {
    override fun lower(value: SecretsBundleWithUserId): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): SecretsBundleWithUserId {
        return SecretsBundleWithUserId(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): SecretsBundleWithUserId {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: SecretsBundleWithUserId) = 8UL

    override fun write(value: SecretsBundleWithUserId, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
