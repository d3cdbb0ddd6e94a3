/*
 * Moves a SessionVerificationEmoji by Long handle: write stores the cloned handle from lower in 8
 * bytes, and read takes 8 bytes and lifts them into a new SessionVerificationEmoji object.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSessionVerificationEmoji : FfiConverter<SessionVerificationEmoji, Long> {
    override fun lower(value: SessionVerificationEmoji): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): SessionVerificationEmoji {
        return SessionVerificationEmoji(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): SessionVerificationEmoji {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: SessionVerificationEmoji) = 8UL

    override fun write(value: SessionVerificationEmoji, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
