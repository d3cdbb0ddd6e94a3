/*
 * Maps each DetectedSecretsBundle entry to a 4-byte Int, its ordinal plus one, and back.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeDetectedSecretsBundle: FfiConverterRustBuffer<DetectedSecretsBundle> {
    override fun read(buf: ByteBuffer) = try {
        // Tag 1 gives ordinal 0; tag 0 or a tag that is too large falls into the catch.
        DetectedSecretsBundle.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: DetectedSecretsBundle) = 4UL

    override fun write(value: DetectedSecretsBundle, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
